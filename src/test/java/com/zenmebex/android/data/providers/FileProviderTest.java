/*
 * Robolectric tests of FileProvider's static helpers. One checks that the camera image file is
 * created empty in the public Pictures directory, with a content URI that resolves back to it. The
 * other checks that a file can be moved into Pictures under a generated name that keeps its
 * extension, if any.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    /** One storage folder for all tests: FileProvider keeps the roots it found for its authority. */
    private static Path storage;

    private final Context context = RuntimeEnvironment.getApplication();
    private File pictures;

    @Before
    public void setUp() throws IOException {
        // On a device the public directories lie in external storage; Robolectric puts them apart.
        if (storage == null) storage = Files.createTempDirectory("storage");
        // Both storage roots point at the same folder, so Pictures lies under it as it would on a
        // device.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Test
    public void anImageFileForTheCameraIsCreatedInPicturesAndResolvedFromItsUri() throws Exception {
        Uri uri = FileProvider.getUriForImageFile(context);

        File file = FileProvider.getImageFileForUri(uri);
        // The URI's last segment is the file name, under the pictures path.
        assertEquals("content://com.bentley.tp.yearininfrastructure.fileprovider/pictures/" + file.getName(),
                uri.toString());
        assertEquals(pictures, file.getParentFile());
        // Generated names are GD_, eight digits, an underscore, six digits, an underscore, one or
        // more digits, then the extension.
        assertTrue(file.getName(), file.getName().matches("GD_\\d{8}_\\d{6}_\\d+\\.jpg"));
        assertEquals(0, file.length());
    }

    /**
     * Creates an empty file, moves it, and checks that the source is gone and the result lies in
     * Pictures; returns the new name.
     */
    private String moveToPictures(File dir, String name) throws IOException {
        File from = new File(dir, name);
        from.createNewFile();
        File moved = FileProvider.getImageFileForUri(FileProvider.moveFileToPictures(context, Uri.fromFile(from)));
        assertFalse(from.exists());
        assertEquals(pictures, moved.getParentFile());
        return moved.getName();
    }

    @Test
    public void filesAreMovedIntoPicturesWithTheirExtensionOrNone() throws Exception {
        // The directory name holds a dot, so the extension-less "photo" case shows that the
        // extension comes from the file name alone.
        File dir = new File(context.getCacheDir(), "with.dot");
        dir.mkdirs();
        assertTrue(moveToPictures(dir, "photo.png").matches("GD_\\d{8}_\\d{6}_\\d+\\.png"));
        assertTrue(moveToPictures(dir, "photo").matches("GD_\\d{8}_\\d{6}_\\d+"));
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.moveFileToPictures(context, Uri.fromFile(new File(dir, "missing.png"))));
    }
}
