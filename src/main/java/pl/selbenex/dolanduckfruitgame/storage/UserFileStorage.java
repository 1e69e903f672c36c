/*
 * Loads and saves the player record as three space-separated tokens in a private app file, such as
 * "1200 37 false" for score, play count and whether it was saved on the server. get and set share
 * the class lock, and a missing or null-reading file yields a default UserRecord.
 */
package pl.selbenex.dolanduckfruitgame.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public class UserFileStorage
{
	public static final String FILE_NAME = "FS_USER";
	
	public static synchronized UserRecord get(Context context)
	{
		UserRecord ur = null;
		File file = new File(context.getFilesDir(), FILE_NAME);
		
		try
		{
			if (file.exists())
			{
				String data = FileStorage.readFile(file);
				
				if (data != null)
				{
					// Too few tokens or a non-integer score or count throws, and the error is
					// rethrown as a RuntimeException; only the token "true" sets savedOnServer.
					StringTokenizer rows = new StringTokenizer(data, " ");
					
					ur = new UserRecord(
							Integer.valueOf(rows.nextToken()),
							Integer.valueOf(rows.nextToken()),
							("true".equals(rows.nextToken())));
				}
				else
				{
					ur = new UserRecord();
				}
			}
			else
			{
				ur = new UserRecord();
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		
		return ur;
	}
	
	public static synchronized void set(Context context, UserRecord ur)
	{
		File file = new File(context.getFilesDir(), FILE_NAME);
		
		try
		{
			FileStorage.writeFile(file, ur.getScore() + " " +
										ur.getPlayCount() + " " +
										(ur.isSavedOnServer() ? "true" : "false"));
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

}
