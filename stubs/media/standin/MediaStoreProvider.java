// Stand-in for the device's media store (not the real MediaStore provider): registered for authority "media"
// by runs and tests, it answers images / video / audio queries from the files under external storage, and
// stores an inserted image as a file in the storage's Pictures folder that its uri opens for writing and reading.
package media.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "datetaken", "date_added", "date_modified"};
    private static final String[] THUMB_COLUMNS = {"_id", "_data", "video_id"};
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "flv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "amr", "flac");

    @Override
    public boolean onCreate() {
        return true;
    }

    public static long idOf(File file) {
        long id = file.getAbsolutePath().hashCode() & 0x7fffffffL;
        return id == 0 ? 1 : id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3) {
            return null;
        }
        // Any table other than "media", such as thumbnails, gives an empty cursor in this stub,
        // while MediaStore returns its stored rows for those tables.
        if (!"media".equals(segments.get(2))) {
            return new MatrixCursor(projection != null ? projection : THUMB_COLUMNS);
        }
        List<File> files = scan(extensions(segments.get(1)));
        // Only an "_id=" selection and a sort order starting with "date" are honoured here, and
        // other selections and sort orders are ignored, unlike MediaStore, which applies them as
        // SQL.
        Long wanted = segments.size() > 3 ? parseId(segments.get(3)) : selectedId(selection, selectionArgs);
        if (sortOrder != null && sortOrder.toLowerCase(Locale.US).startsWith("date")) {
            final boolean desc = sortOrder.toLowerCase(Locale.US).contains("desc");
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    int order = Long.compare(a.lastModified(), b.lastModified());
                    return desc ? -order : order;
                }
            });
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files) {
            if (wanted != null && wanted != idOf(file)) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(file, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(File file, String column) {
        String name = file.getName();
        switch (column) {
            case "_id":
                return idOf(file);
            case "_data":
                return file.getAbsolutePath();
            case "_display_name":
                return name;
            case "title":
                return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            case "mime_type":
                return mimeType(file);
            case "_size":
                return file.length();
            case "datetaken":
                return file.lastModified();
            case "date_added":
            case "date_modified":
                return file.lastModified() / 1000;
            default:
                return null;
        }
    }

    private static Long selectedId(String selection, String[] args) {
        if (selection == null) {
            return null;
        }
        String s = selection.replace(" ", "");
        if (!s.startsWith("_id=")) {
            return null;
        }
        String value = s.substring(4);
        if (value.equals("?")) {
            value = args != null && args.length > 0 ? args[0].trim() : "";
        }
        return parseId(value);
    }

    private static Long parseId(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static List<String> extensions(String kind) {
        if ("images".equals(kind)) {
            return IMAGES;
        } else if ("video".equals(kind)) {
            return VIDEO;
        } else if ("audio".equals(kind)) {
            return AUDIO;
        }
        return Collections.emptyList();
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static String mimeType(File file) {
        String ext = extension(file);
        if (ext.equals("jpg")) {
            return "image/jpeg";
        } else if (ext.equals("3gp")) {
            return "video/3gpp";
        } else if (ext.equals("mkv")) {
            return "video/x-matroska";
        } else if (ext.equals("avi")) {
            return "video/x-msvideo";
        } else if (ext.equals("flv")) {
            return "video/x-flv";
        } else if (ext.equals("mp3")) {
            return "audio/mpeg";
        } else if (ext.equals("m4a")) {
            return "audio/mp4";
        }
        String type = IMAGES.contains(ext) ? "image/" : VIDEO.contains(ext) ? "video/" : "audio/";
        return type + ext;
    }

    private static List<File> scan(List<String> extensions) {
        List<File> found = new ArrayList<File>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null && !extensions.isEmpty()) {
            walk(root, extensions, found);
        }
        return found;
    }

    private static void walk(File dir, List<String> extensions, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (!Files.isSymbolicLink(child.toPath())) {
                    walk(child, extensions, found);
                }
            } else if (extensions.contains(extension(child))) {
                found.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // A collection uri gets a null type in this stub, while MediaStore reports a directory
        // MIME type for it.
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String type = uri.getPathSegments().size() > 3 && cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return type;
    }

    /** An inserted image is an empty file in Pictures, named after its display name, ".jpg" ending. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!uri.getPathSegments().contains("images")) {
            return null;
        }
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        String name = values.getAsString("_display_name");
        File file = new File(pictures, name + ".jpg");
        for (int n = 1; file.exists(); n++) {
            file = new File(pictures, name + " (" + n + ").jpg");
        }
        try {
            pictures.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, idOf(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(cursor.getString(0));
        cursor.close();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No values are written here; the result is only the count of rows that the uri and an
        // "_id=" selection match, whereas MediaStore stores the given values.
        Cursor cursor = query(uri, new String[]{"_id"}, selection, selectionArgs, null);
        int rows = cursor == null ? 0 : cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return rows;
    }
}
