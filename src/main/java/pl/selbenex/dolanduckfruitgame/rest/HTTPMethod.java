/*
 * HTTP verbs for RestClient, each carrying its request-method string.
 */
package pl.selbenex.dolanduckfruitgame.rest;

public enum HTTPMethod {
	
	GET("GET"), 
	POST("POST");
	
	private String code;
	
	private HTTPMethod(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}

}
