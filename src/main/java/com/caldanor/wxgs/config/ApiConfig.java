package com.caldanor.wxgs.config;

/**
 * Server addresses, all derived from one base URL: the system property wxgs.server.
 */
public class ApiConfig {

	public static class ServerConfig {
		/** The server; SOAP paths are posted to SERVER_URL + path. */
		public static String SERVER_URL = System.getProperty("wxgs.server", "https://127.0.0.1:8443").replaceAll("/+$", "");

		/** Prefixes of the paths the server answers (head_url, file_path, img_url, audio_url: "/wxgsoa/..."). */
		public static String serverUrl = SERVER_URL, baseUrl = SERVER_URL, BASE_URL = SERVER_URL, SERVER_HTTP = SERVER_URL,
				FILE_HOST = SERVER_URL, FILE_BASE_URL = SERVER_URL, fileServerUrl = SERVER_URL, IMAGE_BASE_URL = SERVER_URL,
				IMAGE_URL_PREFIX = SERVER_URL, imageBaseUrl = SERVER_URL, imageServerUrl = SERVER_URL,
				serverImageUrl = SERVER_URL, headImgUrl = SERVER_URL;

		/** Multipart uploads. */
		public static String uploadUrl = SERVER_URL + "/wxgsoa/upload", UPLOAD_URL = uploadUrl;

		/** SOAP service paths: the contacts book and the events (projects). */
		public static String WS_URL = "/wxgsoa/webservice/PhoneWSService?wsdl", LEADER_DETAIL_URL = WS_URL,
				SERVICE_URL = "/wxgsoa/webservice/EventWSService?wsdl", serviceUrl = SERVICE_URL, WEB_SERVICE_URL = SERVICE_URL;

		/**
		 * Reading SERVER_URL here makes ServerConfig initialize first, so this copy always equals
		 * the stripped base.
		 */
		public static class Urls {
			public static String IMAGE_BASE_URL = SERVER_URL;
		}
	}
}
