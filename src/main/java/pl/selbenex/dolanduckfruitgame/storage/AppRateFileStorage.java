/*
 * Loads and saves the rate-prompt record as one line of three space-separated tokens in a private
 * app file, such as "false 5 true" for alreadyRated, playCountWhenRemind and neverAskAgain. Both
 * methods lock the class, so a read never overlaps a write.
 */
package pl.selbenex.dolanduckfruitgame.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public class AppRateFileStorage
{
	public static final String FILE_NAME = "FS_APPRATE";
	
	public static synchronized AppRateRecord get(Context context)
	{
		AppRateRecord arr = null;
		File file = new File(context.getFilesDir(), FILE_NAME);
		
		try
		{
			if (file.exists())
			{
				String data = FileStorage.readFile(file);
				
				if (data != null)
				{
					// A missing token or a non-number throws here and leaves get as a
					// RuntimeException, and any token other than "true" reads as false.
					StringTokenizer rows = new StringTokenizer(data, " ");
					
					arr = new AppRateRecord(
							("true".equals(rows.nextToken())),
							Integer.valueOf(rows.nextToken()),
							("true".equals(rows.nextToken())));
				}
				else
				{
					// A null read falls back to the default record, just as a missing file does.
					arr = new AppRateRecord();
				}
			}
			else
			{
				arr = new AppRateRecord();
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		
		return arr;
	}
	
	public static synchronized void set(Context context, AppRateRecord arr)
	{
		File file = new File(context.getFilesDir(), FILE_NAME);
		
		try
		{
			FileStorage.writeFile(file, (arr.isAlreadyRated() ? "true" : "false") + " " +
										arr.getPlayCountWhenRemind() + " " +
										(arr.isNeverAskAgain() ? "true" : "false"));
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

}
