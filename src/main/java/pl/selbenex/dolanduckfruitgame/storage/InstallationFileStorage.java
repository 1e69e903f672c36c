/*
 * Gives one id per installation: a random UUID saved to a private file on first use, then cached
 * in a static field for the rest of the process.
 */
package pl.selbenex.dolanduckfruitgame.storage;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class InstallationFileStorage
{
	public static final String FILE_NAME = "FS_INSTALL";
	
	private static String installationId = null;
	
	public static synchronized String id(Context ctx)
	{
		if (installationId == null)
		{
			File uuidFile = new File(ctx.getFilesDir(), FILE_NAME);
			
			try
			{
				if (!uuidFile.exists())
					FileStorage.writeFile(uuidFile, UUID.randomUUID().toString());
				
		        // If the file reads back null, it is deleted and id recurses, which writes a new
		        // UUID; the class lock is reentrant, so the recursive call does not block.
		        installationId = FileStorage.readFile(uuidFile);
		        
		        if (installationId == null)
		        {
		        	uuidFile.delete();
		        	
		        	installationId = id(ctx);
		        }
			}
			catch (Exception ex)
			{
				throw new RuntimeException(ex);
			}
		}
		
		return installationId;
	}
}
