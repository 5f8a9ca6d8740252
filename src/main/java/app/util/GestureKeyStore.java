/*
 * Stores a lock pattern as a hash in a private key file and checks entered patterns against it.
 * Each cell is encoded as one byte, row·3 + column; save writes the SHA-1 of that encoding, and
 * verify hashes an attempt the same way and compares bytes. The key file and a directory watcher
 * are static, set up by the first constructor call in the process. The watcher keeps keyExists in
 * step with whether the file has content. serialize and deserialize convert the same cell encoding
 * to a String and back.
 */
package app.util;

import android.content.Context;
import android.os.FileObserver;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.widget.LockPatternView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GestureKeyStore {
    public static final AtomicBoolean keyExists = new AtomicBoolean(false);
    public static File keyFile;
    public static FileObserver keyObserver;

    private static class KeyFileObserver extends FileObserver {

        public KeyFileObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            // Events for other files in the directory are ignored; keyExists is true only while
            // the key file is non-empty.
            if (GestureKeyStore.keyFile.getName().equals(path)) {
                GestureKeyStore.keyExists.set(GestureKeyStore.keyFile.length() > 0);
            }
        }
    }

    public static byte[] computeHash(List<LockPatternView.Cell> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            LockPatternView.Cell cell = list.get(i);
            // Cells (0,0), (1,1), (2,2) encode to bytes 0, 4, 8.
            bytes[i] = (byte) ((cell.row * 3) + cell.column);
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException unused) {
            // Without SHA-1, the raw encoding is returned, so save and verify still agree by
            // comparing unhashed bytes.
            return bytes;
        }
    }

    public static List<LockPatternView.Cell> deserialize(String serialized) {
        ArrayList<LockPatternView.Cell> arrayList = new ArrayList<LockPatternView.Cell>();
        byte[] bytes = serialized.getBytes();
        for (byte b : bytes) {
            // Inverse of the encoding: byte 5 becomes row 1, column 2; an empty string gives an
            // empty list.
            arrayList.add(LockPatternView.Cell.of(b / 3, b % 3));
        }
        return arrayList;
    }

    public static String serialize(List<LockPatternView.Cell> list) {
        if (list == null) {
            return "";
        }
        int size = list.size();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            LockPatternView.Cell cell = list.get(i);
            bytes[i] = (byte) ((cell.row * 3) + cell.column);
        }
        return new String(bytes);
    }

    public GestureKeyStore(Context context) {
        // Only the first instance sets the static file and observer; later instances reuse them,
        // whatever Context they are given.
        if (keyFile == null) {
            String absolutePath = context.getFilesDir().getAbsolutePath();
            keyFile = new File(absolutePath, "gesture.key");
            keyExists.set(keyFile.length() > 0);
            // The whole files directory is watched, because the key can be created, moved in,
            // rewritten or deleted.
            keyObserver = new KeyFileObserver(absolutePath, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.CREATE | FileObserver.DELETE);
            keyObserver.startWatching();
        }
    }

    public boolean verify(List<LockPatternView.Cell> list) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(keyFile, "r");
            byte[] savedHash = new byte[((int) randomAccessFile.length())];
            int read = randomAccessFile.read(savedHash, 0, savedHash.length);
            randomAccessFile.close();
            // An empty key file means no pattern is set, so any attempt is accepted; the same
            // happens when the file cannot be opened or read.
            if (read <= 0) {
                return true;
            }
            // A null list hashes to null, which never equals the stored bytes.
            return Arrays.equals(savedHash, computeHash(list));
        } catch (IOException unused) {
            return true;
        }
    }

    public void save(List<LockPatternView.Cell> list) {
        byte[] hash = computeHash(list);
        // IOException is swallowed, so the caller cannot tell whether the key was stored.
        try {
            // Mode rwd makes each content write reach storage synchronously.
            RandomAccessFile randomAccessFile = new RandomAccessFile(keyFile, "rwd");
            if (list == null) {
                // Saving null clears the key; verify then accepts any pattern, and the CLOSE_WRITE
                // event resets keyExists to false.
                randomAccessFile.setLength(0);
            } else {
                randomAccessFile.write(hash, 0, hash.length);
            }
            randomAccessFile.close();
        } catch (IOException unused) {
        }
    }
}
