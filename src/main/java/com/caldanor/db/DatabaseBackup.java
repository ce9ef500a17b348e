/*
 * Copies the app's SQLite database file to and from a contactsBackup folder on external storage.
 * backup copies the live database file out under its own name. restore first writes the database
 * asset bundled with the app over that backup file, then copies it over the live database, so
 * restore always yields the bundled data rather than an earlier backup. Both methods resolve paths
 * the same way and share copyFile, which moves the bytes through file channels.
 */
package com.caldanor.db;

import android.content.Context;
import android.os.Environment;

import com.caldanor.wxgs.utils.LogX;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class DatabaseBackup {
    private Context context;
    
    public DatabaseBackup(Context context){
        this.context = context;
    }
    
    /**
     * 备份数据库，将数据库拷贝到外存上来。
     */
    public int backup(){
        File db = context.getDatabasePath(DatabaseConfig.databaseName);
        File backupDir = new File(Environment.getExternalStorageDirectory(),
                "contactsBackup");
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        File backup = new File(backupDir,db.getName());
        try {
            backup.createNewFile();
            copyFile(db,backup);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("备份抛出异常");
            return -1;
        }
    }
     
    /**
     * 还原数据库，将程序自带的数据库写到外存的备份文件，再拷贝到内存中替换原有的数据库
     */
    public int restore(){
        try{
            File db = context.getDatabasePath(DatabaseConfig.databaseName);
            File backupDir = new File(Environment.getExternalStorageDirectory(),"contactsBackup");
            if(!backupDir.exists()){
                backupDir.mkdirs();
            }
            File backup = new File(backupDir,db.getName());
            // The live database is deleted only when a backup file is already present; otherwise
            // copyFile later overwrites it in place.
            if(backup.exists()){
            	boolean s = db.delete();
            	LogX.getInstance().e("test", s+"");
            }
            
            FileOutputStream fos = new FileOutputStream(backup);
    		InputStream is = context.getAssets().open("deptormember_db");
    		
    		byte[] buffer = new byte[1024];
    		int count = 0;
    		while ((count = is.read(buffer)) > 0) {
    			fos.write(buffer, 0, count);
    		}
    		fos.flush();
    		is.close();
    		fos.close();
            
            copyFile(backup,db);
            return 1;
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
		}
    	return -1;
        
    }
    /**
     * 拷贝文件 
     * @param source
     * @param target
     * @throws IOException
     */
    private void copyFile(File source,File target) throws IOException{
        FileChannel inChannel = new FileInputStream(source).getChannel();  
        FileChannel outChannel = new FileOutputStream(target).getChannel();  
         try {  
            // Copies from position 0 for the source's full size; a failure is rethrown after both
            // channels are closed.
            inChannel.transferTo(0, inChannel.size(), outChannel);  
        } catch (IOException e) {  
            throw e;  
        } finally {  
            if (inChannel != null)  
                inChannel.close();  
            if (outChannel != null)  
                outChannel.close();  
        }  
    }
}
