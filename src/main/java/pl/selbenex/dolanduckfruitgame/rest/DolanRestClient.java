/*
 * Wraps three calls to a score server, each made through a fresh RestClient, and returns the raw
 * response text. Any exception from the request reaches the caller. Rank and highscore lists are
 * GET requests, and a new highscore is a POST that carries a checksum of its fields.
 */
package pl.selbenex.dolanduckfruitgame.rest;

import java.util.HashMap;

import pl.selbenex.dolanduckfruitgame.storage.IntegrityTool;

public class DolanRestClient {
	
	public static final String URL_HOST = "http://scores.example/DDFGRest.php";
	public static final String URL_RANK = URL_HOST + "?method=rank";
	public static final String URL_HIGHSCORES = URL_HOST + "?method=highscores";
	public static final String URL_ADDHIGHSCORE = URL_HOST + "?method=addhighscore";
	
	public String getRank(String installationId) throws Exception {		
		RestClient rc = new RestClient();
		
		// The installation id goes into the query string unchanged, as the uuid parameter.
		return rc.invokeRestMethod(HTTPMethod.GET, URL_RANK + "&uuid=" + installationId, null);
	}
	
	public String addHighscore(String nick, String country, String score, String playCount, String installationId) throws Exception {
		RestClient rc = new RestClient(); 
		HashMap<String, String> postParams = new HashMap<String, String>();
		
		postParams.put("nick", nick);
		postParams.put("country", country);
		postParams.put("score", score);
		postParams.put("playcount", playCount);
		postParams.put("uuid", installationId);
		
		// The checksum covers the five values joined with no separator in this exact order, so
		// "Bob", "PL", "100", "3", "abc" give "BobPL1003abc", and reordering or adding fields
		// changes the crc.
		String crc = IntegrityTool.getCrc(nick + country + score + playCount + installationId);
		
		postParams.put("crc", crc);
		
		return rc.invokeRestMethod(HTTPMethod.POST, URL_ADDHIGHSCORE, postParams);
	}
	
	public String getHighscores() throws Exception {
		RestClient rc = new RestClient();
		
		return rc.invokeRestMethod(HTTPMethod.GET, URL_HIGHSCORES, null);
	}

}
