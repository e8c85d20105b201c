package com.pelnenix.bearing.client.util.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.net.ILongRunningProcessDelegate;
import com.pelnenix.util.CCLogger;
import com.pelnenix.util.StringUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileManager {

	private static final String TAG = "FileManager";
	final int SIXTY_FOUR_K_BYTES = 64*1024;
	final long MIN_FILE_SIZE_FOR_UPDATES = 1*1024*1024; //used for progress updates.
	private static FileManager instance = null;
	private boolean _externalStorageAvailable = false;
	private boolean _externalStorageWriteable = false;
	
	private FileManager(){
		checkExternalStorage();
	}
	
	private static void initializeClass(){
		if(instance == null){
			instance = new FileManager();
		}
	}
	
	public	static FileManager getInstance(){
		return instance;
	}
	
	
	static {
		initializeClass();
	}
	
	public boolean getExternalStorageAvailable(){
		return _externalStorageAvailable;
	}

	/**
	 * Run once from the constructor, so the flags reflect the state at class load. Call again to
	 * refresh them.
	 */
	public void checkExternalStorage() {
		String state = Environment.getExternalStorageState();
		switch(state) {
		case Environment.MEDIA_MOUNTED:
			// We can read and write the media
			_externalStorageWriteable = true;
			_externalStorageAvailable = true;
			break;
		// Read-only media still count as available, so getAppAbsoluteStoragePath selects the SD
		// card even when it cannot be written.
		case Environment.MEDIA_MOUNTED_READ_ONLY:
			// We can only read the media
			_externalStorageAvailable = true;
			_externalStorageWriteable = false;
			break;
		default:
			// Something else is wrong. It may be one of many other states, but all we need
			//  to know is we can neither read nor write
			_externalStorageWriteable = false;
			_externalStorageAvailable = false;
			break;
		}
	}
	public String unzipZipArchiveFromPathToPath(String fromZipFilePath, String toFolderPath, boolean overwriteExisting){
		return this.unzipZipArchiveFromPathToPath(fromZipFilePath, toFolderPath, overwriteExisting, null);
	}

	public String unzipZipArchiveFromPathToPath(String fromZipFilePath, String toFolderPath, boolean overwriteExisting, ILongRunningProcessDelegate delegate){
		return this.unzipZipArchiveFromPathToPathWithTargetFilename(fromZipFilePath, toFolderPath, null, overwriteExisting, delegate);
	}

	public String unzipZipArchiveFromPathToPathWithTargetFilename(String fromZipFilePath, String toFolderPath, String targetFilename){
		return this.unzipZipArchiveFromPathToPathWithTargetFilename(fromZipFilePath, toFolderPath, targetFilename, false);
	}
	
	public String unzipZipArchiveFromPathToPathWithTargetFilename(String fromZipFilePath, String toFolderPath, String targetFilename, boolean overwriteExisting){
		return this.unzipZipArchiveFromPathToPathWithTargetFilename(fromZipFilePath, toFolderPath, targetFilename, overwriteExisting, null);
	}
	
    /**
     * @param path
     * @return the asset stream if the path refers to an existing bundle asset or a file path otherwise
     * @throws java.io.FileNotFoundException
     */
    protected ZipInputStream getZipInputStream(String path) throws IOException{
    	
    	ZipInputStream zipInStream = null;
    	
    	// A path that is not an openable bundle asset is opened from the filesystem. A missing
    	// file throws FileNotFoundException.
    	if(!FileManager.fileExistsAtBundlePath(path)){
            FileInputStream inputStream = new FileInputStream(path);
            zipInStream = new ZipInputStream(new BufferedInputStream(inputStream));
    	}else{
    		Context context = ApplicationDelegate.getContext();
    		zipInStream = new ZipInputStream(new BufferedInputStream(context.getAssets().open(path)));
    	}
        
        return zipInStream;
    }
	
	public String unzipZipArchiveFromPathToPathWithTargetFilename(String fromZipFilePath, String toFolderPath, String targetFilename, boolean overwriteExisting, ILongRunningProcessDelegate delegate){
		
		if(FileManager.fileExistsAtBundlePath(fromZipFilePath)){
			return unzipBundledZipArchive(fromZipFilePath, toFolderPath, targetFilename, overwriteExisting, delegate);
		}else{
			return unzipFilesystemZipArchive(fromZipFilePath, toFolderPath, targetFilename, overwriteExisting, delegate);
		}
	}
	
	private String unzipFilesystemZipArchive (String fromZipFilePath, String toFolderPath, String targetFilename, boolean overwriteExisting, ILongRunningProcessDelegate delegate) {

		String outFileName = null;

		if (fromZipFilePath != null && toFolderPath != null) {

			if (delegate != null) {
				delegate.processDidUpdateToPercentComplete(0);
			}

			ZipFile zipFile = null;
			OutputStream output = null;
			InputStream input = null;

			try {
				// Open Zip file for reading
				zipFile = new ZipFile(fromZipFilePath);
				int size = zipFile.size();

				// Create an enumeration of the entries in the zip file
				Enumeration<? extends ZipEntry> zipFileEnum = zipFile.entries();

				int totalEntries = 0;

				// Process each entry
				while (zipFileEnum.hasMoreElements()) {
					long zipEntrySize = 0;
					long progress = 0;

					ZipEntry entry = zipFileEnum.nextElement();
					zipEntrySize = entry.getSize();

					// targetFilename is applied only when the archive holds exactly one entry.
					// Otherwise each entry keeps its own name.
					if((1 == size) && (null != targetFilename)){
						outFileName = targetFilename;
					} else {
						outFileName = entry.getName();
					}

					File outFile = new File(toFolderPath, outFileName);

					// Rejects entries whose names, such as "../x", would land outside
					// toFolderPath. The IOException goes to the catch below, which aborts the
					// whole extraction and returns null.
					if (!isInsideFolder(toFolderPath, outFile)) {
						throw new IOException(String.format("Zip entry %s resolves outside of %s", outFileName, toFolderPath));
					}

					if (entry.isDirectory()) {
						String newDirPath = StringUtility.stringByAddingPathComponent(toFolderPath, outFileName);

						File newDir = new File(newDirPath);

						// An existing directory entry is skipped unless overwriteExisting is set.
						// Even then, mkdirs runs only if the path is not already a directory.
						if (newDir.exists()) {
							if (!overwriteExisting ) {
								continue;
							}
						}

						if (!newDir.isDirectory()) {
							newDir.mkdirs();
						}

						continue;
					}

					File parent = outFile.getParentFile();
					parent.mkdirs();

					if (overwriteExisting) {
						outFile.delete();
					} else if (outFile.exists()) {
						// An existing file is left as it is unless overwriteExisting is set.
						continue;
					}

					// A false result is only logged; the FileOutputStream below then fails or
					// rewrites the file.
					if (!outFile.createNewFile()) {
						CCLogger.error(getClass(), null, "failed to create output file.  Does it exist already?");
					}

					input = zipFile.getInputStream(entry);
					output = new FileOutputStream(outFile);

                    int bufferSize = 4096;
					byte[] buf = new byte[bufferSize];
					int n;

					while ((n = input.read(buf)) != -1) {
						progress = progress + n;
						output.write(buf, 0, n);
						// Byte-level updates apply only to a single-entry archive whose entry is
						// larger than 1 MB. getSize() is -1 when the size is unknown, which also
						// skips them. An update fires each time the running total passes a further
						// 64 KB. For a 3 MB entry at 1 MB, 33.3 rounds up to 34.
						if ((1 == size) && (zipEntrySize > MIN_FILE_SIZE_FOR_UPDATES)){
							//when only uncompressing 1 file and that file is more than 1 megs
							//send an update every 64k
							if(progress / SIXTY_FOUR_K_BYTES > (progress - n) / SIXTY_FOUR_K_BYTES && delegate != null){
								int percentComplete = (int) Math.ceil(((float) progress / zipEntrySize) * 100);
								delegate.processDidUpdateToPercentComplete(percentComplete);
							}

						}

					}
					input.close();
					output.close();
					totalEntries++;

					if (delegate != null) {
						updateDelegate(delegate, totalEntries, size);
					}

				}

			} catch (Exception e) {
				 CCLogger.error(TAG, "unzipFilesystemZipArchive", String.format("Error - failed to unpack file. fromZipFilePath = %s, toFolderPath = %s, targetFilename = %s, overwriteExisting = %s, delegate = %s. Error message = %s", fromZipFilePath, toFolderPath, targetFilename, overwriteExisting, delegate, e.getLocalizedMessage()), e);
				if (delegate != null) {
					delegate.processDidUpdateToPercentComplete(100);
					delegate.processDidError(String.format("Error unpacking file %s", fromZipFilePath), e);
				}
				return null;
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (output != null) {
						output.close();
					}
					if (zipFile != null) {
						zipFile.close();
					}
				} catch (IOException e) {
					CCLogger.error(TAG, "unzipFilesystemZipArchive", "failed to close InputStream, OutputStream, or ZipFile");
				}
			}

			if (delegate != null) {
				delegate.processDidUpdateToPercentComplete(100);
				delegate.processDidComplete(this);
			}

		}
		return outFileName;
	}

	private String unzipBundledZipArchive (String fromZipFilePath, String toFolderPath, String targetFilename, boolean overwriteExisting, ILongRunningProcessDelegate delegate) {

		String outFileName = null;

		if (fromZipFilePath != null && toFolderPath != null) {

			if (delegate != null) {
				delegate.processDidUpdateToPercentComplete(0);
			}

			try (ZipInputStream zin = getZipInputStream(fromZipFilePath)) {

				// As in unzipFilesystemZipArchive, a non-null targetFilename names the entry only
				// when the archive holds exactly one; a first pass counts the entries.
				int size = 0;
				try (ZipInputStream counter = getZipInputStream(fromZipFilePath)) {
					while (counter.getNextEntry() != null) {
						size++;
					}
				}
				boolean singleEntry = (zin != null) && (1 == size);

				ZipEntry ze;
				while ((ze = zin.getNextEntry()) != null) {

					long zipEntrySize = 0;
					int progress = 0;

					zipEntrySize = ze.getSize();

					if((singleEntry) && (null != targetFilename)){
						outFileName = targetFilename;
					} else {
						outFileName = ze.getName();
					}

					File outFile = new File(toFolderPath, outFileName);

					if (!isInsideFolder(toFolderPath, outFile)) {
						throw new IOException(String.format("Zip entry %s resolves outside of %s", outFileName, toFolderPath));
					}

					if (!ze.isDirectory()) {

						File parent = outFile.getParentFile();
						parent.mkdirs();

						if (overwriteExisting) {
							outFile.delete();
						} else if (outFile.exists()) {
							// An existing file is left as it is unless overwriteExisting is set.
							continue;
						}

						if (!outFile.createNewFile()) {
							 CCLogger.error(TAG, "unzipBundledZipArchive", String.format("Error - failed to create output file.  Does it exist already?. outFile = %s", outFile));
						}

						try (OutputStream out = new FileOutputStream(outFile)) {

							byte[] buf = new byte[32768];
							int len;

							while ((len = zin.read(buf)) > 0) {
								out.write(buf, 0, len);

								if ((null != delegate) && (zipEntrySize > MIN_FILE_SIZE_FOR_UPDATES)){
									progress = progress + len;
									//we only send updates every 64k when the archive expands to greater than 1 megs
									if(progress / SIXTY_FOUR_K_BYTES > (progress - len) / SIXTY_FOUR_K_BYTES){
										int percentComplete = (int) Math.ceil(((float) progress / zipEntrySize) * 100);
										delegate.processDidUpdateToPercentComplete(percentComplete);
									}
								}

							}
						}

					} else { // i.e. is directory
						String newDirPath = StringUtility.stringByAddingPathComponent(toFolderPath, outFileName);
						File newDir = new File(newDirPath);

						// A directory entry is created only if it is not already a directory. When
						// one exists and overwriteExisting is false, it is left as is.
						if ((!newDir.exists() || overwriteExisting) && !newDir.isDirectory()) {
							newDir.mkdirs();
						}
					}
				}
			} catch (IOException | NullPointerException ex) {
				CCLogger.error(TAG, "unzipBundledZipArchive", String.format("Error unzipping file. fromZipFilePath = %s, toFolderPath = %s, outFileName = %s, targetFilename = %s, overwriteExisting = %s, delegate = %s. Error message = %s", fromZipFilePath, toFolderPath, outFileName, targetFilename, overwriteExisting, delegate, ex.getLocalizedMessage()), ex);
				if (delegate != null) {
					delegate.processDidUpdateToPercentComplete(100);
					delegate.processDidError(String.format("Error unpacking file %s", fromZipFilePath), ex);
				}
				return null;
			}

			if (delegate != null) {
				delegate.processDidUpdateToPercentComplete(100);
				delegate.processDidComplete(this);
			}

		}
		return outFileName;
	}

	/**
	 * Compares canonical paths, so "..", "." and symlinks are resolved before the check. The
	 * separator is appended so a sibling that shares a prefix does not count: with base
	 * "/data/app", "/data/app2/x" fails while "/data/app/x" and "/data/app" itself pass.
	 */
	private static boolean isInsideFolder(String folderPath, File file) throws IOException {
		String base = new File(folderPath, "").getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	private void updateDelegate (ILongRunningProcessDelegate delegate, int n, int total) {
		// Rounds up, so one of three entries reports 34, not 33. total is zip.size(), which is at
		// least 1 whenever an entry was processed.
		float f = ((float) n / total) * 100;
		int percentComplete = (int) Math.ceil(f);
		delegate.processDidUpdateToPercentComplete(percentComplete);
	}


	/**
	 * Returns true if copied at least 1 byte
	 *
	 * @param fromPath
	 * @param toPath
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean copy(String fromPath, String toPath) throws IOException {
		// Returns false for an empty source file as well as a missing one, since both copy 0
		// bytes.
		return copy(new File(fromPath), new File(toPath)) > 0;

	}

	public static int copy(File fromFile, File toFile) throws IOException {

		if (fromFile == null || toFile == null) {
			return 0;
		}

		FileOutputStream output = null;
		FileInputStream input = null;

		String outPath = null;
		File outPathTest = null;

		try {

			if (!fromFile.exists()) {
				return 0;
			}

			String toPath = toFile.getPath();
			String toDirname = toFile.getName();

			// Make sure output directory exists
			toFile.mkdirs();
			toFile.delete();

			// A source directory is not copied. Only toPath/<last name of toPath> is created, for
			// example "/a/b" gives "/a/b/b", and 0 is returned.
			if (fromFile.isDirectory()) {
				outPath = StringUtility.stringByAddingPathComponent(toPath, toDirname);
				outPathTest = new File(outPath);

				if (!outPathTest.exists()) {
					boolean success = outPathTest.mkdirs();
					if (!success) {
						CCLogger.error(TAG, "copy", "FileManager failed to make output path directory");
					}
				}

				// Nothing to copy so return 0.
				return 0;
			}

			output = new FileOutputStream(toFile);
			input = new FileInputStream(fromFile);

			byte[] buf = new byte[4096 * 4];
			int len = 0;
			int total = 0;

			while ((len = input.read(buf, 0, buf.length)) > 0) {
				total += len;
				output.write(buf, 0, len);
			}

			output.flush();

			return total;
		} catch (IOException e) {
			CCLogger.error(TAG, "copy", String.format("Error copying file. fromFile = %s, toFile = %s. Error message = %s", fromFile, toFile, e.getLocalizedMessage()), e);
			// A partial destination is removed before the exception is rethrown.
			if (toFile.exists()) {
				toFile.delete();
			}
			throw e;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
		}

	}

	public static void copyDirectoryOneLocationToAnotherLocation(File source, File destination) throws IOException {

		if(source.isDirectory()) {
			if(!destination.exists()) {
				// mkdir creates only one level, so the destination's parent must already exist.
				destination.mkdir();
			}

			String [] files = source.list();

			// Names come from list() and the bound from listFiles(). Both describe the same
			// directory listing.
			for(int i =0; i< source.listFiles().length; i++){
				File src  = new File(source,files[i]);
				File dest = new File(destination,files[i]);

				copyDirectoryOneLocationToAnotherLocation(src ,dest);
			}

			// All other cases: if it's a file or a symlink to a file on unix:
		} else {

			try (InputStream in = new FileInputStream(source);
				 OutputStream out = new FileOutputStream(destination)) {
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
		}
	}
	
	/**
	 *  Copies an asset from the bundle to the given path
	 * @param fromBundlePath IN - path to the from asset in the bundle
	 * @param toPath IN - path to the destination (actual path)
	 * @throws IOException
	 */
	public static void copyFromBundle(String fromBundlePath, String toPath) throws IOException{

		Context context = ApplicationDelegate.getContext();
		try (InputStream inputStream = context.getAssets().open(fromBundlePath);
			 OutputStream outputStream = new FileOutputStream(toPath)) {

			byte[] buf = new byte[16384];
			int len = 0;

			while ((len = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, len);
			}

			outputStream.flush();
		}
	}

	/*
	 * Return full path of app's internal storage parent directory, as given by
	 * ApplicationInfo.dataDir.
	 */
	public static String getAppInternalStorageRoot() {
		ApplicationInfo info = ApplicationDelegate.getContext().getApplicationInfo();
		return info.dataDir;
	}

	/*
	 * Returns root directory for the app on the SDCard
	 * 
	 * Ties in with getAppDataLocalSubdir.
	 */
	public static String getAppSDCardRoot() {
		return Environment.getExternalStorageDirectory().toString() + FileManager.getAppDataLocalSubdir();
	}

	/*
	 * Returns the following String: /Android/data/<app package name>
	 */
	public static String getAppDataLocalSubdir() {
		return "/Android/data/" + ApplicationDelegate.getContext().getPackageName();
	}

	/*
	 * Returns full path to asset dir.
	 */
	public static String getAssetAbsolutePath() {
		return FileManager.getAppAbsoluteStoragePath() + "/assets/";
	}

	/*
	 * Returns full path to SDCard app root if SDCard is available or full path
	 * to app's internal storage root if not.
	 */
	public static String getAppAbsoluteStoragePath() {
		// The choice follows the flags cached by checkExternalStorage, not the current mount
		// state.
		boolean useSDCard = FileManager.getInstance().getExternalStorageAvailable();

		return (useSDCard ? getAppSDCardRoot() : getAppInternalStorageRoot());

	}

	public static String getEventAssetAbsolutePath(String eventOid) {
		return StringUtility.stringByAddingPathComponent(
				FileManager.getAssetAbsolutePath(), "events/" + eventOid + "/");
	}

	public static String getEventAssetAbsolutePath() {
		return StringUtility.stringByAddingPathComponent(FileManager.getAssetAbsolutePath(),
				"events/" + Event.getSelectedEventOid() + "/");
	}

	static File getTempAbsoluteDir() {
        File tmpDir = ApplicationDelegate.getContext().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable. Internal cache is
        // used then.
        if(tmpDir == null){
            tmpDir = ApplicationDelegate.getContext().getCacheDir();
        }

        return tmpDir;
    }

    public static String getTempAbsolutePath(){
        return getTempAbsoluteDir().getAbsoluteFile() + "/tmp/";
    }

	/**
	 *	Is this path from the bundle? This really just checks whether the path
	 *	begins with FileManager.getAppAbsoluteStoragePath()
	 *
	 * @param path
	 * @return true if it is a bundle path
	 */
	public static boolean isBundlePath(String path){

		// Any non-null path that lacks the app storage prefix counts as a bundle path, including
		// relative asset names.
		if(null == path) return false;

		//so the way we determine if this path is not bundled is because
		//every path we store on disk we prefix with the app's storage
		//path.  So, if we have the app storage path as a prefix, it
		//is not a bundle path.
		return !path.startsWith(FileManager.getAppAbsoluteStoragePath());

	}

	/**
	 *  Checks whether an asset exists at the given bundle path
	 * @param path
	 * @return true if the path is a bundle path and the asset could be opened
	 */
	public static boolean fileExistsAtBundlePath(String path){

		// The asset is opened only to test that it exists, and is closed again in the finally
		// block.
		if(!FileManager.isBundlePath(path)) {
			return false;
		}

		InputStream inStream = null;
		boolean didOpen = false;

		try{
			inStream = ApplicationDelegate.getContext().getAssets().open(path);

			didOpen = (inStream != null);

		}catch(IOException ex){
			CCLogger.warn("FileManager:fileExistsAtBundlePath failed to open " +path);
		}finally{
			if(inStream != null){
				try {
					inStream.close();
				} catch (IOException e) {
					CCLogger.error("FileManager:encountered exception while tyring to close input stream. " + e.getMessage());
				}
			}
		}

		return didOpen;

	}
	public static boolean deletePath(String path){
		CCLogger.warn(TAG, "deletePath", "deleting " + path);
		return deletePath(new File(path));
	}
	public static boolean deletePath(File path){
		if (path.isDirectory()) {
			// Stops at the first child that cannot be deleted. Entries already deleted stay gone,
			// and the rest remain.
			for (String child : path.list()) {
				boolean success = deletePath(new File(path, child));
				if (!success) {
					return false;
				}
			}
		}

		return path.delete();
	}

	/**
	 * Given file path string, get the directory containing the file.
	 * @param filePath
	 * @return String
	 */
	public String directoryForFile(String filePath) {

		if (filePath == null) {
			return null;
		}
		// Only '/' is treated as a separator. "a/b.txt" gives "a", "b.txt" gives null, and
		// "/b.txt" gives an empty string.
		int indexOfFileSeparator = filePath.lastIndexOf('/');

		if (indexOfFileSeparator == -1) {
			return null;
		}

		return filePath.substring(0, indexOfFileSeparator);
	}

	/**
	 * Ensure that directory exists for the file on disk.
	 *
	 * @return boolean
	 */
	public boolean ensureDirectoryExistsForFile(String filePath) {
		if (filePath == null) {
			return false;
		}

		String directoryPath = directoryForFile(filePath);
		boolean directoryExistsForFile = false;

		File dir = null;
		if (directoryPath != null){
			dir = new File(directoryPath);
		}

		if (dir != null && dir.exists()) {
			directoryExistsForFile = true;
		}

		// mkdirs returns false if another caller created the directory in the meantime.
		if (!directoryExistsForFile && dir != null) {
			directoryExistsForFile = dir.mkdirs();

		}
		return directoryExistsForFile;
	}

	/**
	 * Moves a file, keeping a backup of any existing target until the move succeeds.
	 */
	public boolean moveFileSafely(String pathToMove, String pathToRematerialize) {

		if (pathToMove == null || pathToRematerialize == null) {
			return false;
		}

		File fileToMoveSource = new File(pathToMove);

		if (!fileToMoveSource.exists()) {
			return false;
		}

		File fileToRematerialize = new File(pathToRematerialize);
		File backupFile = new File(pathToRematerialize + ".bak");

		// keep backup file around in case new file doesn't rematerialize
		boolean backupFileMade = false;
		if (fileToRematerialize.exists()) {
			backupFileMade = fileToRematerialize.renameTo(backupFile);
		}

		// Creates the target path, and its parents, as a directory. The directory is deleted again
		// below so the rename can put the file there. This returns false if the target still
		// exists, for example when the backup rename failed.
		boolean directoryExistsForRematerializedFile = fileToRematerialize.mkdirs();

		if (!directoryExistsForRematerializedFile) {
			return false;
		}

		if (fileToRematerialize.exists() && fileToRematerialize.isDirectory()) {
			boolean deleted = fileToRematerialize.delete();
			if (!deleted) {
				 CCLogger.error("FileManager:moveFileSafely failed to delete file that was found to be directory");
			}
		}

		boolean rematerialized = false;
		if (directoryExistsForRematerializedFile) {
			rematerialized = fileToMoveSource.renameTo(fileToRematerialize);
			if (!rematerialized) {
				CCLogger.error(TAG, "moveFileSafely: ", String.format("failed to move from %s to %s", fileToMoveSource, fileToRematerialize));
			}
		}

		if (rematerialized) {
			// success, so delete backup
			boolean deleted = true;
			// After a successful move the backup may be a directory, since renameTo moved whatever
			// was at the target. Directories need recursive removal.
			if (backupFile.isDirectory()) {
				deleteDirectory(backupFile);
			} else if (backupFileMade) {
				deleted = backupFile.delete();
			}

			if (!deleted) {
				CCLogger.error("FileManager failed to delete backup file");
			}
		} else {
			// failure, so rename backup
			if (backupFileMade) {
				boolean restoredBackupAfterFailedMove = backupFile.renameTo(fileToRematerialize);
				if (!restoredBackupAfterFailedMove) {
					CCLogger.error("FileManager failed to rename backup file");
				}
			}
		}
		return rematerialized;
	}

	public boolean deleteDirectory(File directory) {
		if (directory == null) {
			return false;
		}

		if (directory.exists()) {
			File[] files = directory.listFiles();
			// listFiles is null when the entry is not a directory or cannot be read. It is then
			// removed directly.
			if (files == null) {
				File delDir = new File(directory.getAbsolutePath() + System.currentTimeMillis());
				directory.renameTo(delDir);
				return delDir.delete();
			}

			for (File f : files) {
				if (f.isDirectory()) {
					deleteDirectory(f);
				} else {
					boolean deleted = f.delete();
					if (!deleted) {
						CCLogger.error("FileManager failed to delete files in directory at path " + directory.getAbsolutePath());
					}
				}
			}
		}

		// Deletion goes through a renamed copy suffixed with the current time. If the rename
		// fails, delDir does not exist and the result is false.
		File delDir = new File(directory.getAbsolutePath() + System.currentTimeMillis());
		directory.renameTo(delDir);
		return delDir.delete();
	}

	public boolean pathHasFreeSpace(String path) {

		File root = new File(path);

		if (!root.exists()) {
			return false;
		}

		StatFs stat = new StatFs(path);
		long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
		long megAvailable = bytesAvailable / (1024 * 1024);

		// Integer division in megabytes means at least 2 whole MB are needed: 1.9 MB gives 1 and
		// fails.
		if (megAvailable > 1) {
			return true;
		} else {
			return false;
		}
	}
}
