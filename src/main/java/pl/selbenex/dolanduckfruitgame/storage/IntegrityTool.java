package pl.selbenex.dolanduckfruitgame.storage;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Checksums that let the highscores server tell a submission from a forged one.
 */
public class IntegrityTool
{
	/**
	 * CRC-32 of the text's UTF-8 bytes, as an unsigned decimal number.
	 */
	public static String getCrc(String text)
	{
		CRC32 crc = new CRC32();
		crc.update(text.getBytes(StandardCharsets.UTF_8));
		return String.valueOf(crc.getValue());
	}
}
