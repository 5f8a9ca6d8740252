/*
 * Static slots holding selected image paths and one selected file path.
 */
package app.state;

import java.util.ArrayList;

public class SharedData {
    public static ArrayList<String> selectedImagePaths;
    public static String selectedFilePath;
}
