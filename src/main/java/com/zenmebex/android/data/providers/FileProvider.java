/*
 * Extends the support library file provider with helpers that create uniquely named files in the
 * public Pictures directory and turn them into content URIs under one fixed authority.
 * getUriForImageFile makes an empty .jpg file to hand out. moveFileToPictures moves an existing
 * file into that directory. getImageFileForUri maps a URI back to its file by the last path
 * segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends android.support.v4.content.FileProvider {

    public static Uri getUriForImageFile(Context context) throws IOException {
        return FileProvider.getUriForFile(context, FileProvider.getTempFileForImage());
    }

    public static Uri moveFileToPictures(Context context, Uri uri) throws IOException {
        String fromPath = uri.getPath();
        File f = new File(fromPath);
        if(!f.exists()) throw new FileNotFoundException(fromPath);

        int dotIndex = f.getName().lastIndexOf('.');
        // The extension keeps its dot: "/a/b.png" gives ".png". A name with no dot moves with no
        // extension.
        String fileExtension = dotIndex < 0 ? "" : f.getName().substring(dotIndex);

        // createTempFile makes the empty target file first, which gives it a unique name before
        // the rename.
        File toFile = createPicturesTempFile(fileExtension);
        Uri toUri = FileProvider.getUriForFile(context, toFile);

        // renameTo reports failure by returning false rather than throwing, so the failure becomes
        // an IOException here.
        if(!f.renameTo(toFile)) throw new IOException("Could not move file into provider: " + fromPath);

        return toUri;
    }

    private static File getTempFileForImage() throws IOException {
        return createPicturesTempFile(".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "com.bentley.tp.yearininfrastructure.fileprovider", file);
    }

    public static File getImageFileForUri(Uri uri) throws FileNotFoundException {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only the last segment is used, so the file must sit directly in Pictures. A file that
        // does not exist throws FileNotFoundException.
        File f = new File(path, uri.getLastPathSegment());
        if(!f.exists()) throw new FileNotFoundException(f.getAbsolutePath());
        return f;
    }

    private static File createPicturesTempFile(String ext) throws IOException {
        // The prefix is GD_, then the local time to the second, then an underscore. createTempFile
        // adds random characters to the name, so two calls in the same second still get different
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "GD_" + timeStamp + "_";
        return createPicturesTempFile(fileName, ext);
    }

    private static File createPicturesTempFile(String prefix, String ext) throws IOException {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Throws IOException if the file cannot be created in that directory.
        return File.createTempFile(prefix, ext, path);
    }
}
