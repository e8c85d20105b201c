/*
 * Tests FileManager's file helpers in a JUnit temporary folder. It covers unzipping archives from
 * a path or from the app's bundled assets, with progress callbacks, overwrite control and a fixed
 * target name, plus copying, safe moving, deleting and directory handling. Archives are built on
 * the fly from name and text pairs. A Progress delegate records each percent, the completing
 * object and the error message, so the sequence of callbacks can be asserted. Unzip calls are
 * expected to return the last entry's name, or null on failure.
 */
package com.pelnenix.bearing.client.util.file;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.net.ILongRunningProcessDelegate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * FileManager is a singleton, so every test shares this instance; several of the helpers under
     * test are static.
     */
    private final FileManager fileManager = FileManager.getInstance();

    /** Records what a long-running process reports. */
    private static class Progress implements ILongRunningProcessDelegate {
        /**
         * Every update in call order, so both the values and their count can be checked.
         */
        final List<Integer> percents = new ArrayList<>();
        /**
         * Stays null unless completion is reported; a failed unzip is expected to leave it null.
         */
        Object completed;
        String error;

        @Override
        public void processDidUpdateToPercentComplete(int percentComplete) {
            percents.add(percentComplete);
        }

        @Override
        public void processDidError(String message, Exception exception) {
            error = message;
        }

        @Override
        public void processDidComplete(Object process) {
            completed = process;
        }
    }

    /**
     * Arguments alternate entry name and content. A name ending in a slash with empty text makes a
     * directory entry. An odd count would read past the end of the array.
     */
    private File zip(String... namesAndTexts) throws IOException {
        File zip = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String text) throws IOException {
        // Creates missing parent folders first, so a path such as nested/b.txt can be written
        // directly.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void unzipsAnArchiveIntoAFolderReportingProgress() throws IOException {
        File folder = temp.newFolder();
        Progress progress = new Progress();

        // The last argument is the delegate. docs/ is a directory entry, which is why only two of
        // the three entries are files.
        String last = fileManager.unzipZipArchiveFromPathToPath(
                zip("docs/", "", "docs/a.txt", "alpha", "b.txt", "beta").getPath(), folder.getPath(), false, progress);

        // The returned value is the name of the final entry written.
        assertEquals("b.txt", last);
        assertEquals("alpha", read(new File(folder, "docs/a.txt")));
        assertEquals("beta", read(new File(folder, "b.txt")));
        // 0 at the start, one update for each of the two files of three entries, then 100.
        assertEquals(Arrays.asList(0, 34, 67, 100), progress.percents);
        // The delegate is expected to receive the FileManager itself as the completed process.
        assertEquals(fileManager, progress.completed);
        assertNull(progress.error);

        // A file already there is left as it is unless overwriteExisting is set.
        write(new File(folder, "b.txt"), "edited");
        // The overload without a delegate follows the same overwrite rule.
        fileManager.unzipZipArchiveFromPathToPath(zip("b.txt", "new").getPath(), folder.getPath(), false);
        assertEquals("edited", read(new File(folder, "b.txt")));
        fileManager.unzipZipArchiveFromPathToPath(zip("b.txt", "new").getPath(), folder.getPath(), true);
        assertEquals("new", read(new File(folder, "b.txt")));
    }

    @Test
    public void reportsProgressForEach64KOfALargeOnlyEntry() throws IOException {
        // 3 MB is 48 steps of 64 KB. The fixed seed gives the same bytes on every run.
        byte[] data = new byte[3 * 1024 * 1024];
        new Random(1).nextBytes(data);
        File zip = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("large.bin"));
            out.write(data);
        }
        Progress progress = new Progress();

        fileManager.unzipZipArchiveFromPathToPath(zip.getPath(), temp.newFolder().getPath(), false, progress);

        // 0, then one update for each of the 48 64 KB steps, then 100 for the entry and 100 at the end.
        assertEquals(51, progress.percents.size());
        // The first update after 0 is expected to be 3, for one 64 KB step of the 3 MB entry.
        assertEquals(Integer.valueOf(3), progress.percents.get(1));
    }

    @Test
    public void targetFileNameNamesTheOnlyEntryOfAnArchive() throws IOException {
        File folder = temp.newFolder();

        // With a single entry, the target name replaces the entry's own name and is returned.
        assertEquals("renamed.txt", fileManager.unzipZipArchiveFromPathToPathWithTargetFilename(
                zip("original.txt", "text").getPath(), folder.getPath(), "renamed.txt"));
        assertEquals("text", read(new File(folder, "renamed.txt")));
        assertFalse(new File(folder, "original.txt").exists());

        // With more than one entry, each keeps its own name.
        fileManager.unzipZipArchiveFromPathToPathWithTargetFilename(
                zip("one.txt", "1", "two.txt", "2").getPath(), folder.getPath(), "renamed.txt", true);
        // renamed.txt still holds the earlier text, so the target name was applied to neither
        // entry.
        assertEquals("1", read(new File(folder, "one.txt")));
        assertEquals("text", read(new File(folder, "renamed.txt")));
    }

    @Test
    public void refusesAnEntryThatLeavesTheFolder() throws IOException {
        File folder = temp.newFolder("out");
        Progress progress = new Progress();

        // ../escaped.txt would resolve to the temporary root, one level above out; the call
        // returns null instead.
        assertNull(fileManager.unzipZipArchiveFromPathToPath(
                zip("../escaped.txt", "x").getPath(), folder.getPath(), false, progress));

        // Nothing may be written outside the destination folder.
        assertFalse(new File(temp.getRoot(), "escaped.txt").exists());
        assertTrue(progress.error.startsWith("Error unpacking file"));
        // A missing archive fails the same way.
        assertNull(fileManager.unzipZipArchiveFromPathToPath(
                new File(temp.getRoot(), "missing.zip").getPath(), folder.getPath(), false));

        // So does a bundled archive: an asset of an APK added to the app's assets.
        File apk = temp.newFile();
        // Builds a minimal APK with the archive under assets/, so the asset manager can serve it
        // by its bare name.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/bundled-escape.zip"));
            out.write(Files.readAllBytes(zip("../escaped.txt", "x").toPath()));
        }
        ApplicationDelegate.getContext().getAssets().addAssetPath(apk.getPath());
        assertTrue(FileManager.fileExistsAtBundlePath("bundled-escape.zip"));
        progress = new Progress();
        // A bare name is read from the bundled assets, and the same entry check must reject it
        // there too.
        assertNull(fileManager.unzipZipArchiveFromPathToPath("bundled-escape.zip", folder.getPath(), false, progress));
        assertTrue(progress.error.startsWith("Error unpacking file"));
        // No completion is reported after an error.
        assertNull(progress.completed);
    }

    @Test
    public void copiesFilesAndDirectories() throws IOException {
        File source = temp.newFolder("source");
        write(new File(source, "a.txt"), "alpha");
        write(new File(source, "nested/b.txt"), "beta");
        File copy = new File(temp.getRoot(), "copy");

        // The parent folder x does not exist yet; copy is expected to create it.
        assertTrue(FileManager.copy(new File(source, "a.txt").getPath(), new File(temp.getRoot(), "x/a.txt").getPath()));
        assertEquals("alpha", read(new File(temp.getRoot(), "x/a.txt")));
        // Nothing to copy: a missing or empty source copies no byte.
        assertFalse(FileManager.copy(new File(source, "missing").getPath(), new File(temp.getRoot(), "y").getPath()));

        // The whole tree is copied, nested folder included.
        FileManager.copyDirectoryOneLocationToAnotherLocation(source, copy);
        assertEquals("alpha", read(new File(copy, "a.txt")));
        assertEquals("beta", read(new File(copy, "nested/b.txt")));
    }

    @Test
    public void moveFileSafelyPutsTheBackupBackWhenTheMoveFails() throws IOException {
        File target = new File(temp.getRoot(), "data/target.txt");
        write(target, "old");
        File source = temp.newFile("source.txt");
        write(source, "new");

        // Replacing a file that already exists is expected to succeed and leave the new content in
        // place.
        assertTrue(fileManager.moveFileSafely(source.getPath(), target.getPath()));
        assertEquals("new", read(target));
        assertFalse(new File(target.getPath() + ".bak").exists());

        // A directory cannot move into itself: the move fails and the old file comes back.
        File directory = temp.newFolder("dir");
        File inside = new File(directory, "inside.txt");
        write(inside, "kept");
        assertFalse(fileManager.moveFileSafely(directory.getPath(), inside.getPath()));
        assertEquals("kept", read(inside));
        assertFalse(new File(inside.getPath() + ".bak").exists());
    }

    @Test
    public void deletePathRemovesATree() throws IOException {
        File tree = temp.newFolder("tree");
        write(new File(tree, "a/b/c.txt"), "c");
        write(new File(tree, "d.txt"), "d");

        // The tree holds nested folders and files; all of it is expected to go, and the call
        // reports true.
        assertTrue(FileManager.deletePath(tree.getPath()));
        assertFalse(tree.exists());
    }

    @Test
    public void findsAndMakesTheDirectoryOfAFile() {
        // The directory is the text before the last slash: a/b for a/b/c.txt.
        assertEquals("a/b", fileManager.directoryForFile("a/b/c.txt"));
        // A name with no slash gives null.
        assertNull(fileManager.directoryForFile("c.txt"));
        // A leading slash alone gives the empty string, not null.
        assertEquals("", fileManager.directoryForFile("/c.txt"));

        File file = new File(temp.getRoot(), "new/dir/file.txt");
        // Both missing levels, new and dir, are created.
        assertTrue(fileManager.ensureDirectoryExistsForFile(file.getPath()));
        assertTrue(file.getParentFile().isDirectory());
        // Calling again when the folder already exists still returns true.
        assertTrue(fileManager.ensureDirectoryExistsForFile(file.getPath()));
        // A bare file name has no directory to make, so the result is false.
        assertFalse(fileManager.ensureDirectoryExistsForFile("file.txt"));
    }
}
