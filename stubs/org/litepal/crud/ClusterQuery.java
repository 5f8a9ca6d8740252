// Stand-in for LitePal's ClusterQuery (not the real library): the query that DataSupport.where(...) returns.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T extends DataSupport> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions);
    }
}
