/*
 * Keeps one serialized object per gateway in a file named after Constants.currentGatewayInfoUID
 * under dataDir. saveData writes any object it is given. loadData accepts only a stream whose
 * outermost object is a DataCenterManager built from allowed classes. loadData returns null when
 * the file is missing, unreadable or not dataVersion 8, and deletes the file in that last case.
 * Every method reads the UID when called.
 */
package com.bravinix;

import android.os.Environment;

import com.sylato.db.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class SerializableDataUtil {

	/**
	 * Resolved once, when the class loads, from the external storage root.
	 */
	public static String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/p2pdata/";

	/** What the stored DataCenterManager holds: its own beans, their arrays, and java.lang and java.util values. */
	private static final String[] ALLOWED_CLASSES = { "[", "java.lang.", "java.util.", "com.bravinix.",
			"com.calvanix.bean.", "com.sylato.calvanix.bean.", "com.tutk.IOTC.AVIOCTRLDEFs$" };

	public static void saveData(Object data) {
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		try {
			// Without a UID there is no file name, so nothing is written.
			if (Constants.currentGatewayInfoUID == null) {
				return;
			}
			File dataFile = new File(dataDir + Constants.currentGatewayInfoUID + ".dat");
			if (!dataFile.getParentFile().exists()) {
				dataFile.getParentFile().mkdirs();
			}
			if (!dataFile.exists()) {
				dataFile.createNewFile();
			}

			fos = new FileOutputStream(dataFile.toString());
			oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.flush();
			fos.flush();
			oos.close();
			fos.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Object loadData() {
		
		Object obj = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			File dataFile = new File(dataDir + Constants.currentGatewayInfoUID + ".dat");
			if (!dataFile.exists()) {
				return obj;
			}
			
			fis = new FileInputStream(dataFile.toString());
			ois = new ObjectInputStream(fis) {
				private boolean rootResolved;

				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// The first descriptor resolved is the outermost object's class, before its
					// superclasses and fields, so a stream that does not start with
					// DataCenterManager fails at once.
					if (!rootResolved) {
						rootResolved = true;
						if (!DataCenterManager.class.getName().equals(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "unexpected root class");
						}
					}
					// Prefix match: "java.util.HashMap" passes on "java.util.", and "[" admits
					// array descriptors such as "[Ljava.lang.String;".
					for (String allowed : ALLOWED_CLASSES) {
						if (desc.getName().startsWith(allowed)) {
							return super.resolveClass(desc);
						}
					}
					throw new InvalidClassException(desc.getName(), "unexpected class");
				}
			};
			obj = ois.readObject();
			fis.close();
			ois.close();
			
			// stored data of another version is discarded
			if (obj != null && ((DataCenterManager)obj).dataVersion != 8L) {
				// Removes the file just read, because deleteData builds its path from the same
				// current UID.
				deleteData(Constants.currentGatewayInfoUID);
				obj = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// A rejected class or a read error ends here with null.
			obj = null;
		}
		
		return obj;
	}
	
	public static boolean deleteData(String uuid) {
		try {
		
			// The path uses the current UID, and the uuid argument appears only in the log lines.
			File dataFile = new File(dataDir + Constants.currentGatewayInfoUID + ".dat");
			if (dataFile.exists() && dataFile.isFile()) {
				if (dataFile.delete()) {
					System.out.println("del success ---> " + uuid);
					return true;
				} else {
					System.out.println("del fail -> " + uuid);
					return false;
				}
			} else {
				System.out.println("del fail --> " + uuid);
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
