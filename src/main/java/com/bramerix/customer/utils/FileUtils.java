/*
 * Builds and manages file locations for the app on Android storage, all keyed by the home
 * directory name held in mHomeDirName. clearAppCache and getDirSize() resolve that directory under
 * the external storage root and hand it to the recursive clearDir and getDirSize(File). The create
 * and get methods use the public external directory when storage is mounted and the app cache
 * directory otherwise. They create missing folders one level at a time with unchecked mkdir calls
 * and return File objects whose names carry a yyyyMMdd_HHmmss timestamp. Only createImageFile
 * creates the file on disk; the others return paths for the caller to write.
 */
package com.bramerix.customer.utils;

import android.os.Environment;

import com.bramerix.customer.App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils{

    /**
     * Directory name looked up under the external storage root; the one-argument constructor
     * replaces the default.
     */
    private String mHomeDirName="acmeshop";

    public FileUtils() {
    }

    public FileUtils(String fileDir) {
        this.mHomeDirName = fileDir;
    }

    /**
     * 清空缓存
     */
    public boolean clearAppCache() {
        File fileDir = new File(Environment.getExternalStorageDirectory(),mHomeDirName);
        return clearDir(fileDir);

    }


    /**
     * 清空目录下所有的文件
     *
     */
    public boolean clearDir(File dir){

        // Returns true whenever dir is an existing directory, even if some deletes fail, because
        // File.delete results are ignored; dir itself is kept, only its contents go.
        if(dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles yields null on an I/O error, which is reported as success here.
            if(files == null){
                return true;
            }
            for (File file : files) {
                if(file.isFile()){
                    file.delete();
                }else {
                    clearDir(file);
                    file.delete();
                }
            }

            return true;
        }
        return false;


    }

    /**
     * 获取该目录下缓存大小，单位 Byte
     *
     * @return 文件夹的缓存大小
     */
    public long getDirSize(){
        File fileDir = new File(Environment.getExternalStorageDirectory(),mHomeDirName);
        return getDirSize(fileDir);
    }
    
    /**
     * 获取该目录下缓存大小，单位 Byte
     *
     * @return 文件夹的缓存大小
     */
    public long getDirSize(File fileDir){
        // Sums file lengths recursively; for example, a 100-byte file plus a subfolder holding a
        // 50-byte file gives 150. A missing path gives 0, and so does a plain file, since its
        // listFiles returns null.
        long cacheSize=0L;
        if(fileDir.exists()){
            File[] files = fileDir.listFiles();
            if(files == null){
                return cacheSize;
            }
            for (File file : files){
                if(file.isFile()){
                    cacheSize += file.length();
                }else{
                    long dirSize = getDirSize(file);
                    cacheSize += dirSize;
                }
            }

            return cacheSize;
        }
        return cacheSize;
    }

    /**
     * Returns a directory used for downloading resources.
     *
     * @return download directory.
     */
    public File getDownloadDir(){
        // Each mkdir creates only one level and its result is not checked, so the returned path
        // may not exist if creation failed.
        File fileDir = new File(Environment.getExternalStorageDirectory(),mHomeDirName);

        if(!fileDir.exists()){
            fileDir.mkdir();
        }

        File downloadDir = new File(fileDir,"downloads");
        if(!downloadDir.exists()){
            downloadDir.mkdir();
        }

        return downloadDir;
    }

    public File createRecorderFile(){
        // Name looks like audio_<yyyyMMdd_HHmmss>_.3gp, so two calls within the same second return
        // the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName = "audio_"+timeStamp + "_";
        String state = Environment.getExternalStorageState();
        File storageDir;

        if(Environment.MEDIA_MOUNTED.equals(state)){
            storageDir = Environment.getExternalStoragePublicDirectory(mHomeDirName);
        }else{
            storageDir = App.getInstance().getCacheDir();
        }
        if(!storageDir.exists()){
            storageDir.mkdir();
        }

        File recorderDir = new File(storageDir,"recorder");
        if(!recorderDir.exists()){
            recorderDir.mkdir();
        }

        return new File(recorderDir, fileName+".3gp");
    }

    /**
     * The suffix is appended after a dot, so pass "mp3" rather than ".mp3", which would give
     * "..mp3".
     */
    public File createRecorderFile(String suffix){
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName = "audio_"+timeStamp + "_";
        String state = Environment.getExternalStorageState();
        File storageDir;

        if(Environment.MEDIA_MOUNTED.equals(state)){
            storageDir = Environment.getExternalStoragePublicDirectory(mHomeDirName);
        }else{
            storageDir = App.getInstance().getCacheDir();
        }
        if(!storageDir.exists()){
            storageDir.mkdir();
        }

        File recorderDir = new File(storageDir,"recorder");
        if(!recorderDir.exists()){
            recorderDir.mkdir();
        }

        return new File(recorderDir, fileName+"."+suffix);
    }

    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String state = Environment.getExternalStorageState();
        File storageDir;

        if(Environment.MEDIA_MOUNTED.equals(state)){
            // Camera images go to the shared Pictures folder rather than the home directory.
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }else{
            storageDir = App.getInstance().getCacheDir();
        }
        if(!storageDir.exists()){
            storageDir.mkdir();
        }
        // createTempFile inserts random digits before ".jpg" and creates the empty file, so names
        // differ even within one second; it throws IOException if storageDir cannot be written.
        File image = File.createTempFile(imageFileName,".jpg",storageDir);

        return image;
    }

    public File createCropImage() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String state = Environment.getExternalStorageState();
        File storageDir;

        if(Environment.MEDIA_MOUNTED.equals(state)){
            storageDir = Environment.getExternalStoragePublicDirectory(mHomeDirName);
        }else{
            storageDir = App.getInstance().getCacheDir();
        }
        if(!storageDir.exists()){
            storageDir.mkdir();
        }

        File cropDir = new File(storageDir,"image_crop");
        if(!cropDir.exists()){
            cropDir.mkdir();
        }

        // Unlike createImageFile, nothing is created here; the crop tool is expected to write to
        // this path.
        File image = new File(cropDir, imageFileName+".jpg");
        return image;
    }

    public File getImageCacheDir() {
        File storageDir;
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            storageDir = Environment.getExternalStoragePublicDirectory(mHomeDirName);
        }else{
            storageDir = App.getInstance().getCacheDir();
        }
        if(!storageDir.exists()){
            storageDir.mkdir();
        }

        File imageCache = new File(storageDir,"image_cache");
        if(!imageCache.exists()){
            imageCache.mkdir();
        }

        return imageCache;
    }
}
