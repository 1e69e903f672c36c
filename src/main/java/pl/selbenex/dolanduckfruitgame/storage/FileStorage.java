package pl.selbenex.dolanduckfruitgame.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes a whole file as UTF-8 text.
 */
public class FileStorage
{
	/**
	 * Returns the file's text, or null when it cannot be read.
	 */
	public static String readFile(File file)
	{
		try
		{
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			return null;
		}
	}
	
	public static void writeFile(File file, String data) throws IOException
	{
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
	}
}
