/*
 * Keeps only the rows inserted or scanned during the run, in tables of nine columns, far fewer
 * than the platform's media provider has.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The phone's media store, which Robolectric lacks: a provider for authority "media" on SQLite that
 * serves MediaStore.Images.Media and MediaStore.Video.Media EXTERNAL_CONTENT_URI. An insert fills
 * what the phone's media provider fills: the name, the folder, the dates and a video's length.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " _display_name TEXT, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER,"
                    + " duration INTEGER, mime_type TEXT, artist TEXT)");
        }
        return true;
    }

    /** "images" or "video", from content://media/external/TABLE/media[/ID]. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private static boolean hasId(Uri uri) {
        return uri.getPathSegments().size() > 3;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (hasId(uri)) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        // With an id in the uri, the caller's selection is replaced rather than combined with the
        // id as on the platform.
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        fill(row, MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        fill(row, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        fill(row, MediaStore.MediaColumns.DATE_ADDED, ShadowSystem.currentTimeMillis() / 1000); // the phone's clock
        fill(row, MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        if (table(uri).equals("video")) {
            fill(row, MediaStore.Video.Media.DURATION, duration(file));
        }
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    private static void fill(ContentValues row, String column, Object value) {
        if (!row.containsKey(column)) {
            row.put(column, String.valueOf(value));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (hasId(uri)) {
            return db.delete(table(uri), "_id = ?", new String[]{uri.getLastPathSegment()});
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Unlike query and delete, an id in the uri is ignored, so the selection alone picks the
        // rows.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // Always null, where the platform's provider reports a type.
        return null;
    }

    /**
     * What the phone's media scanner does for a file: its row in the store, added when missing.
     */
    public static Uri scan(Context context, String path) {
        boolean video = path.matches("(?i).*\\.(mp4|3gp|webm|mkv)$");
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = context.getContentResolver().query(table, new String[]{"_id"}, "_data = ?", new String[]{path}, null)) {
            if (c.moveToFirst()) {
                return ContentUris.withAppendedId(table, c.getLong(0));
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        // Every video is typed video/mp4 whatever its extension, and its length comes from an MP4
        // movie header alone.
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/" + path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        return context.getContentResolver().insert(table, values);
    }

    /** A video's length in ms from its MP4 movie header (moov/mvhd); 0 when it has none. */
    static long duration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = 0;
            long end = in.length();
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                if (type == 0x6d6f6f76) { // moov: look inside
                    end = pos + size;
                    pos += 8;
                } else if (type == 0x6d766864) { // mvhd
                    int version = in.readUnsignedByte();
                    in.skipBytes(version == 1 ? 19 : 11);
                    long scale = in.readInt() & 0xffffffffL;
                    long length = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return scale == 0 ? 0 : length * 1000 / scale;
                } else if (size < 8) {
                    return 0;
                } else {
                    pos += size;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }
}
