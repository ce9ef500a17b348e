/*
 * Sends a text payload, a parameter set or an image file to a remote endpoint on a background
 * task, and returns the server's reply as a string. Each public post or postPic builds a map of
 * p1..pN form fields and posts it with RequestFromRemote to a URL taken from a named string
 * resource. It then parses the JSON reply: when code is "0" it decodes, and in some branches
 * decrypts, the "vkey" field, and otherwise it returns the "message" field. When a TF card is
 * available, a 16-byte key comes from the card code and a per-request time key comes from the
 * current millis via long2Bytes. When no card is available, or when building the card-mode map
 * throws, AESUtil encrypts with a fresh time key that is also sent in p1. The result string goes
 * back through doAsyncTask together with the view callback.
 */
package com.raltafen.entools.controller;

import android.util.Base64;

import com.raltafen.entools.BaseApplication;
import com.raltafen.entools.utils.AESUtil;
import com.raltafen.entools.utils.EncodeManager;
import com.raltafen.entools.utils.ResourceReader;
import com.raltafen.frame.controller.BaseController;
import com.raltafen.frame.exception.IException;
import com.raltafen.frame.http.RequestFromRemote;
import com.raltafen.frame.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vivali.utility.drive.DataEncoder;
import vivali.utility.drive.TfCardState;

public class HttpController extends BaseController {
	
	private static final String Server_Url = "http://203.0.113.10:8080/app_server/other/dataforwarding.json";

	/**
	 * Posts the single data string to the "server_url" resource; inside the task it arrives as
	 * params[0], and the returned result is an empty string whenever parsing the reply throws.
	 */
	public void post(DoUpdateViewCallback<String> view,final String data){
		
		doAsyncTask("test", view, new DoAsyncTaskCallback<String, String>() {
			@Override
			public String doAsyncTask(String... params) throws IException {
				String result = "";
				// The card state chooses between the card-key scheme and the plain Base64 scheme
				// used in both the fallback and no-card branches below.
				boolean isTF = TfCardState.isAvailable();
				if(isTF){
					byte[] key = new byte[16];
					
					
					// A null card code stops the task right away with the literal "TFCARD ERROR",
					// and no request is sent.
					String code = EncodeManager.getTFCode();
					if(code == null){
						return "TFCARD ERROR";
					}
					// The key is the first 16 bytes of the card code's bytes in the platform
					// default charset, so the card code must provide at least 16 bytes.
					byte[] code_bytes =  code.getBytes(); 
					System.arraycopy(code_bytes, 0, key, 0, key.length);
				 
					 // The time key puts the 8 big-endian bytes of the current millis in its first
					 // half and leaves the last 8 bytes as zero; for millis 258, bytes 6 and 7 are
					 // 1 and 2.
					 byte[] time_key = new byte[16];
					 
					 byte[] time_bytes =long2Bytes(System.currentTimeMillis()); 
					 
						System.arraycopy(time_bytes, 0, time_key, 0, time_bytes.length);

						LogUtils.e("time_key=="+Arrays.toString(time_key));
						// The card key is encrypted under the time key and sent as p2, while the
						// time key itself goes as Base64 in p1.
						byte[] encrptyCode = EncodeManager.getEncryptData(time_key, key);
						Map<String, String> map = new HashMap<String, String>();
						// Any exception while the encrypted map is being built clears this flag,
						// and the request is then resent in the unencrypted form below.
						boolean isEncrpt = true;
						try {
							LogUtils.e("encryptCode=="+Arrays.toString(encrptyCode) +encrptyCode.length);
							map.put("p1", new String(Base64.encode(time_key, Base64.DEFAULT), "UTF-8"));
							map.put("p2", new String(Base64.encode(encrptyCode, Base64.DEFAULT), "UTF-8"));
							
							// The payload is first transformed by DataEncoder and only then
							// encrypted with the card key, so p3 is Base64 over the ciphertext of
							// the encoded bytes.
							byte[] datas = DataEncoder.encode(params[0].getBytes("UTF-8"));
							byte[]encryptData = EncodeManager.getEncryptData(key, datas );
							LogUtils.e("data=="+ Arrays.toString(params[0].getBytes("UTF-8")));
							LogUtils.e("url length=="+  encryptData.length);
							LogUtils.e("url=="+  Arrays.toString(encryptData));
							map.put("p3", new String(Base64.encode(encryptData, Base64.DEFAULT), "UTF-8"));
							// p4 carries the card code as it is, unencoded.
							map.put("p4", code);
							
						} catch (Exception e) {
							e.printStackTrace();
							isEncrpt = false;
						}
		               if(isEncrpt){
		            	// The URL is looked up by resource name at call time through
		            	// ResourceReader, so changing the "server_url" string redirects this
		            	// request.
		            	String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "server_url")), map);
		            	try {
							JSONObject jsonObject = new JSONObject(doPost);
							// Success is a "code" field equal to "0" after trimming; any other
							// value returns the server's "message" text instead of data.
							if(jsonObject.getString("code").trim().equals("0")){
								byte[] result2 = jsonObject.getString("vkey").getBytes("UTF-8");
								byte[] decode = Base64.decode(result2, Base64.DEFAULT);
								LogUtils.e("decodeData =="+Arrays.toString(decode) );
								// In card mode the reply's vkey is Base64 of data encrypted with
								// the same card key, so it is decrypted before being read as
								// UTF-8.
								byte[] orignal_data = EncodeManager.getDecryptData(key, decode);
								LogUtils.e("orignalData =="+Arrays.toString(orignal_data) );
								result = new String(orignal_data, "UTF-8");
								
								LogUtils.e("result2 =="+result );
							}else{
								result = jsonObject.getString("message");
							}
								
							
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
		               }else {
		            	  	     // In the fallback the fields p1, p2 and p4 are the literal
		            	  	     // "NULL", and p3 is only Base64 of the UTF-8 payload.
		            	  	     Map<String, String> map2= new HashMap<String, String>();
		            	    	try {
		    						map2.put("p1", "NULL");
		    						map2.put("p2", "NULL");
		    						map2.put("p3", Base64.encodeToString(params[0].getBytes("UTF-8"), Base64.DEFAULT));
		    						map2.put("p4", "NULL");
		    					} catch (Exception e) {
		    						e.printStackTrace();
		    					}
			                   String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "server_url")), map2);
			                	try {
									JSONObject jsonObject = new JSONObject(doPost);
									if(jsonObject.getString("code").trim().equals("0")){
										byte[] result2 = jsonObject.getString("vkey").getBytes("UTF-8");
										byte[] decode = Base64.decode(result2, Base64.DEFAULT);
										// In this branch the reply's vkey is only Base64-decoded,
										// because no key was agreed.
										result = new String(decode, "UTF-8");
										LogUtils.e("result2 =="+result );
									}else{
										result = jsonObject.getString("message");
									}
										
									
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
				}else{
					 // Without a card the request matches the fallback above: "NULL" placeholders
					 // and a Base64 payload in p3.
					 Map<String, String> map= new HashMap<String, String>();
	            	try {
						map.put("p1", "NULL");
						map.put("p2", "NULL");
						map.put("p3", Base64.encodeToString(params[0].getBytes("UTF-8"), Base64.DEFAULT));
						map.put("p4", "NULL");
					} catch (Exception e) {
						e.printStackTrace();
					}
	                   String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "server_url")), map);
	                	try {
							JSONObject jsonObject = new JSONObject(doPost);
							if(jsonObject.getString("code").trim().equals("0")){
								byte[] result2 = jsonObject.getString("vkey").getBytes("UTF-8");
								byte[] decode = Base64.decode(result2, Base64.DEFAULT);
								result = new String(decode, "UTF-8");
								LogUtils.e("result2 =="+result );
							}else{
								result = jsonObject.getString("message");
							}
								
							
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					 
				}
				return result;
			}}, data);
		
	}
	
	/**
	 * Turns the values map into a JSON object string and passes it to the string overload; an
	 * entry whose put throws JSONException is logged and left out.
	 */
	public void post(DoUpdateViewCallback<String> view,String url,String admin_name,HashMap<String, String> values,String nameSpace,String method ){
	JSONObject arg0 = new JSONObject();
		
		LogUtils.e("url -->" + url);
		LogUtils.e("name -->" + admin_name);	
		for (Map.Entry<String, String> col : values.entrySet()) {
			try {
				arg0.put(col.getKey(), col.getValue());
				LogUtils.e("key -->" + col.getKey());
				LogUtils.e("value->" + col.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String params = arg0.toString();
		
		LogUtils.e("url -->"+url+"name -->"+admin_name+"params=="+params+"nameSpace=="+nameSpace);
		// The JSON string becomes the third task argument, which is params[2] inside the task.
		post(view, url, admin_name, params, nameSpace, method);
		
	}
	
	/**
	 * The task receives url, admin_name, params, nameSpace and method as params[0] to params[4];
	 * inside doAsyncTask, the name params refers to that array, not to the params string argument.
	 */
	public void post(DoUpdateViewCallback<String> view,final String url,final String admin_name,final String params,final String nameSpace,final String method){
		
		doAsyncTask("test", view, new DoAsyncTaskCallback<String, String>() {
			@Override
			public String doAsyncTask(String... params) throws IException {
				String result = "";
				boolean isTF = TfCardState.isAvailable();
				if(isTF){
					byte[] key = new byte[16];
					
					
					String code = EncodeManager.getTFCode();
					if(code == null){
						return "TFCARD ERROR";
					}
					byte[] code_bytes =  code.getBytes(); 
					// As in the single-string post, the key is the first 16 bytes of the card
					// code.
					System.arraycopy(code_bytes, 0, key, 0, key.length);
				 
					 byte[] time_key = new byte[16];
					 
					 byte[] time_bytes =long2Bytes(System.currentTimeMillis()); 
					 
						System.arraycopy(time_bytes, 0, time_key, 0, time_bytes.length);

						LogUtils.e("time_key=="+Arrays.toString(time_key));
						byte[] encrptyCode = EncodeManager.getEncryptData(time_key, key);
						Map<String, String> map = new HashMap<String, String>();
						boolean isEncrpt = true;
						try {
							LogUtils.e("encryptCode=="+Arrays.toString(encrptyCode) +encrptyCode.length);
							map.put("p1", new String(Base64.encode(time_key, Base64.DEFAULT), "UTF-8"));
							map.put("p2", new String(Base64.encode(encrptyCode, Base64.DEFAULT), "UTF-8"));
							
							byte[] datas = DataEncoder.encode(params[0].getBytes("UTF-8"));
							byte[]encryptData = EncodeManager.getEncryptData(key, datas );
							LogUtils.e("data=="+ Arrays.toString(params[0].getBytes("UTF-8")));
							LogUtils.e("url length=="+  encryptData.length);
							LogUtils.e("url=="+  Arrays.toString(encryptData));
							map.put("p3", new String(Base64.encode(encryptData, Base64.DEFAULT), "UTF-8"));
							map.put("p4", code);
							// In card mode p5 is admin_name in plain text, and p6 and p7 are the
							// JSON params and nameSpace, each DataEncoder-encoded and then
							// encrypted with the card key; method is not placed in this map.
							map.put("p5", params[1]);
							
							byte[] datas2 = DataEncoder.encode(params[2].getBytes("UTF-8"));
							byte[] encryptData2 = EncodeManager.getEncryptData(key, datas2 );
							map.put("p6", new String(Base64.encode(encryptData2, Base64.DEFAULT), "UTF-8"));
							
							byte[] datas3= DataEncoder.encode(params[3].getBytes("UTF-8"));
							byte[] encryptData3 = EncodeManager.getEncryptData(key, datas3 );
							map.put("p7", new String(Base64.encode(encryptData3, Base64.DEFAULT), "UTF-8"));
							
						} catch (Exception e) {
							e.printStackTrace();
							isEncrpt = false;
						}
		               if(isEncrpt){
		            	   LogUtils.e("isEncrpt");
		            	// Both branches of this overload post to the "server_web_url" resource,
		            	// not to "server_url".
		            	String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "server_web_url")), map);
		            	try {
							JSONObject jsonObject = new JSONObject(doPost);
							if(jsonObject.getString("code").trim().equals("0")){
								byte[] result2 = jsonObject.getString("vkey").getBytes("UTF-8");
								byte[] decode = Base64.decode(result2, Base64.DEFAULT);
								LogUtils.e("decodeData =="+Arrays.toString(decode) );
								byte[] orignal_data = EncodeManager.getDecryptData(key, decode);
								LogUtils.e("orignalData =="+Arrays.toString(orignal_data) );
								result = new String(orignal_data, "UTF-8");
								
								LogUtils.e("result2 =="+result );
							}else{
								result = jsonObject.getString("message");
							}
								
							
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
		               }else {
		            	  	     
		            	    	// The fallback makes a fresh time key from the current millis and
		            	    	// uses it as the AES key for every encrypted field.
		            	    	byte[] time_key2 = new byte[16];
		   					 
								 byte[] time_bytes2 =long2Bytes(System.currentTimeMillis()); 
								 
									System.arraycopy(time_bytes2, 0, time_key2, 0, time_bytes2.length);

									LogUtils.e("time_key2=="+Arrays.toString(time_key2));
									
									LogUtils.e("No isEncrpt");
									Map<String, String> map2= new HashMap<String, String>();
		            	    	try {
		            	    		map2.put("p1", Base64.encodeToString(time_key2, Base64.DEFAULT));
		    						map2.put("p2", "NULL");
		    						map2.put("p3", AESUtil.encrypt(time_key2, params[0]));
		    						// In the fallback p4 is the method name, whereas card mode
		    						// puts the card code in p4.
		    						map2.put("p4", params[4]);
		    						map2.put("p5", params[1]);
		    						map2.put("p6", AESUtil.encrypt(time_key2, params[2]));
		    						map2.put("p7", AESUtil.encrypt(time_key2, params[3]));
		    						
		    					} catch (Exception e) {
		    						e.printStackTrace();
		    					}
			                   String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "server_web_url")), map2);
			                	try {
									JSONObject jsonObject = new JSONObject(doPost);
									if(jsonObject.getString("code").trim().equals("0")){
										// The reply's vkey is decrypted with AESUtil under the
										// same time key that was sent in p1.
										result = AESUtil.decrypt(time_key2, jsonObject.getString("vkey"));
										LogUtils.e("result2 =="+result );
									}else{
										result = jsonObject.getString("message");
									}
										
									
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
				}else{
					// Without a card this branch builds the same map as the fallback above, with
					// its own fresh time key.
					byte[] time_key2 = new byte[16];
					 
					 byte[] time_bytes2 =long2Bytes(System.currentTimeMillis()); 
					 
						System.arraycopy(time_bytes2, 0, time_key2, 0, time_bytes2.length);

						LogUtils.e("time_key2=="+Arrays.toString(time_key2));
					 Map<String, String> map= new HashMap<String, String>();
	            	try {
						map.put("p1",  Base64.encodeToString(time_key2, Base64.DEFAULT));
						map.put("p2", "NULL");
						map.put("p3", AESUtil.encrypt(time_key2, params[0]));
						map.put("p4", params[4]);
						map.put("p5", params[1]);
						map.put("p6", AESUtil.encrypt(time_key2, params[2]));
						map.put("p7", AESUtil.encrypt(time_key2, params[3]));
					} catch (Exception e) {
						e.printStackTrace();
					}
	                   String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "server_web_url")), map);
	                	try {
							JSONObject jsonObject = new JSONObject(doPost);
							if(jsonObject.getString("code").trim().equals("0")){
								result = AESUtil.decrypt(time_key2, jsonObject.getString("vkey"));
								LogUtils.e("result2 =="+result );
							}else{
								result = jsonObject.getString("message");
							}
								
							
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					 
				}
				return result;
			}}, new String[]{url,admin_name,params,nameSpace,method});
	}
	
	byte[] data111 = new byte[]{70, 31, 41, 117, -83, -34, 119, 124, 109, -112, 28, 8, 1, 61, -94, -76, -39, 123, 23, -128, 95, -10, -121, -125, -75, -73, 89, 16, 54, -34, 18, -38, 108, 75, -99, -65, 114, -34, -122, -6, -62, -43, -91, -69, 4, -1, -52, 71, -99, 98, 71, 44, 54, 89, 100, -18, -51, 73, -38, 20, -128, -51, 64, 98, -70, -115, 18, -108, -85, 110, -71, -96, 29, -4, -33, 33, 16, 3, 99, -14, 27, 33, -107, -13, 117, 1, 97, 93, 32, -102, -95, -95, 45, 85, -125, 1};

	 /**
	  * Writes the long as 8 big-endian bytes: index 0 takes the shift of 56 and index 7 the shift
	  * of 0, so 258 becomes [0,0,0,0,0,0,1,2].
	  */
	 public byte[] long2Bytes(long num) {   
         byte[] byteNum = new byte[8];   
         for (int ix = 0; ix < 8; ++ix) {   
             int offset = 64 - (ix + 1) * 8;   
             byteNum[ix] = (byte)(num >> offset & 255L);   
         }   
         return byteNum;   
     } 
	 
	 /**
	  * This is the reverse of long2Bytes; it reads only the first 8 bytes, so shorter arrays throw
	  * ArrayIndexOutOfBoundsException.
	  */
	 public long bytes2Long(byte[] byteNum) {   
         long num = 0L;   
         for (int ix = 0; ix < 8; ++ix) {   
             num <<= 8;   
             // Masking with 255 stops a negative byte from sign-extending over the bits already
             // shifted in; for example, -1 adds 0xFF, not all ones.
             num |= byteNum[ix] & 255;   
         }   
         return num;   
     }   
	 
	 public void postPic(DoUpdateViewCallback<String> view,String absolutePath,File file,String MACAddress){
		 // A null file or a read failure gives null here, and the length log then throws
		 // NullPointerException.
		 byte[] bytesFromFile = getBytesFromFile(file);
		    LogUtils.e("data length=="+bytesFromFile.length);
		    try {
				// The file bytes travel as a Base64 string and are decoded back to raw bytes
				// inside the task.
				postPic(view, absolutePath,  new String(Base64.encode(bytesFromFile, Base64.DEFAULT),"UTF-8"), MACAddress);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	 }
	 
	 /**
	  * Uploads image data to the "pic_url" resource; the task arguments are absolutePath, data and
	  * MACAddress, and the branches below use the final captured variables directly.
	  */
	 public void postPic(DoUpdateViewCallback<String> view,final String absolutePath,final String data,final String MACAddress){
	    		
	    		doAsyncTask("test", view, new DoAsyncTaskCallback<String, String>() {
	    			@Override
	    			public String doAsyncTask(String... params) throws IException {
	    				String result = "";
	    				boolean isTF = TfCardState.isAvailable();
	    				if(isTF){
	    					byte[] key = new byte[16];
	    					
	    					
	    					String code = EncodeManager.getTFCode();
	    					if(code == null){
	    						return "TFCARD ERROR";
	    					}
	    					byte[] code_bytes =  code.getBytes(); 
	    					System.arraycopy(code_bytes, 0, key, 0, key.length);
	    				 
	    					 byte[] time_key = new byte[16];
	    					 
	    					 byte[] time_bytes =long2Bytes(System.currentTimeMillis()); 
	    					 
	    						System.arraycopy(time_bytes, 0, time_key, 0, time_bytes.length);

	    						LogUtils.e("time_key=="+Arrays.toString(time_key));
	    			 
		    						Map<String, String> map = new HashMap<String, String>();
	    						boolean isEncrpt = true;
	    						try {
	    							// Unlike post, the card branch of postPic sends no p2 key
	    							// exchange; p1 is the time key in Base64.
	    							map.put("p1", new String(Base64.encode(time_key, Base64.DEFAULT), "UTF-8"));
	    							
	    							byte[] datas = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
	    							LogUtils.e("fileData length == " +datas.length);
	    							// The image bytes are encrypted with the time key, not the
	    							// card key, and sent as p2.
	    							byte[]encryptData = EncodeManager.getEncryptData(time_key, datas );
	    							LogUtils.e("encryptFile=="+ Arrays.toString(datas));
	    							LogUtils.e("url length=="+  encryptData.length);
	    							LogUtils.e("url=="+  Arrays.toString(encryptData));
	    							map.put("p2", new String(Base64.encode(encryptData, Base64.DEFAULT), "UTF-8"));
	    							map.put("p3", absolutePath);
	    							map.put("p4", code);
	    							// A p5 of "1" marks card mode; both non-card maps send "0" in
	    							// p5 and the MAC address in p4 instead of the card code.
	    							map.put("p5", "1");
	    							
	    						} catch (Exception e) {
	    							e.printStackTrace();
	    							isEncrpt = false;
	    						}
	    		               if(isEncrpt){
	    		            	String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "pic_url")), map);
	    		            	try {
	    							JSONObject jsonObject = new JSONObject(doPost);
	    							if(jsonObject.getString("code").trim().equals("0")){
	    								byte[] result2 = jsonObject.getString("vkey").getBytes("UTF-8");
	    								byte[] decode = Base64.decode(result2, Base64.DEFAULT);
	    								// In every postPic branch the reply's vkey is only
	    								// Base64-decoded and never decrypted.
	    								result = new String(decode, "UTF-8");
	    							}else{
	    								result = jsonObject.getString("message");
	    							}
	    								
	    							
	    						} catch (JSONException e) {
	    							e.printStackTrace();
	    						} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
	    		               }else {
	    		            	  	     Map<String, String> map2= new HashMap<String, String>();
	    		            	  	
	    		            	  	   // The fallback makes its own time key because the first one
	    		            	  	   // belonged to the card-mode map that failed.
	    		            	  	   byte[] time_key2 = new byte[16];
	    		   					byte[] time_bytes2 =	long2Bytes(System.currentTimeMillis()); 
	    							System.arraycopy(time_bytes2, 0, time_key2, 0, time_bytes2.length);

	    							LogUtils.e("time_key2=="+Arrays.toString(time_key2));
	    		            	    	try {
	    		            	    		byte[] datas = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
	    		            	    		map2.put("p1",  Base64.encodeToString(time_key2, Base64.DEFAULT));
	    		    						// Here AESUtil.encrypt receives the raw decoded bytes,
	    		    						// whereas post passes it strings.
	    		    						map2.put("p2", AESUtil.encrypt(time_key2, datas));
	    		    						map2.put("p3", absolutePath);
	    		    						map2.put("p4", MACAddress);
	    		    						map2.put("p5", "0");
	    		    					} catch (Exception e) {
	    		    						e.printStackTrace();
	    		    					}
	    			                   String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "pic_url")), map2);
	    			                	try {
	    									JSONObject jsonObject = new JSONObject(doPost);
	    									if(jsonObject.getString("code").trim().equals("0")){
	    										byte[] result2= jsonObject.getString("vkey").getBytes("UTF-8");
												byte[] decode = Base64.decode(result2, Base64.DEFAULT);
												result = new String(decode, "UTF-8");
	    									}else{
	    										result = jsonObject.getString("message");
	    									}
	    										
	    									
	    								} catch (JSONException e) {
	    									e.printStackTrace();
	    								} catch (Exception e) {
									e.printStackTrace();
								}
	    						}
	    				}else{
	    					 Map<String, String> map= new HashMap<String, String>();
	    					// Without a card the map matches the fallback: time key in p1,
	    					// AES-encrypted image in p2, path, MAC address and the "0" marker.
	    					byte[] time_key2 = new byte[16];
	   					byte[] time_bytes2 =	long2Bytes(System.currentTimeMillis()); 
						System.arraycopy(time_bytes2, 0, time_key2, 0, time_bytes2.length);

						LogUtils.e("time_key2=="+Arrays.toString(time_key2));
	            	try {
	            		byte[] datas = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
	            		map.put("p1",  Base64.encodeToString(time_key2, Base64.DEFAULT));
	    				map.put("p2", AESUtil.encrypt(time_key2, datas));
	    				map.put("p3", absolutePath);
	    				map.put("p4", MACAddress);
	    				map.put("p5", "0");
	    					} catch (Exception e) {
	    						e.printStackTrace();
	    					}
	                   String doPost = RequestFromRemote.postData(BaseApplication.getContext().getString(ResourceReader.read(BaseApplication.getContext(), "string", "pic_url")), map);
	                	try {
	    					JSONObject jsonObject = new JSONObject(doPost);
	    					if(jsonObject.getString("code").trim().equals("0")){
	    						byte[] result2 = jsonObject.getString("vkey").getBytes("UTF-8");
	    						byte[] decode = Base64.decode(result2, Base64.DEFAULT);
	    						result = new String(decode, "UTF-8");
	    					}else{
	    						result = jsonObject.getString("message");
	    					}
	    						
	    					
	    				} catch (JSONException e) {
	    					e.printStackTrace();
	    				} catch (Exception e) {
							e.printStackTrace();
						}
	    					 
	    				}
	    				return result;
	    			}}, absolutePath,data,MACAddress);
	    		
	    	
	    }
	 
	 
	/**
	 * Reads the whole file into memory in 1000-byte chunks; it returns null for a null file or
	 * when an IOException occurs before the buffer is copied out.
	 */
	public static  byte[] getBytesFromFile(File file) {  
	        byte[] ret = null;  
	        try {  
	            if (file == null) {  
	                return null;  
	            }  
	            FileInputStream in = new FileInputStream(file);  
	            ByteArrayOutputStream out = new ByteArrayOutputStream(1000);  
	            byte[] b = new byte[1000];  
	            int n;  
	            while ((n = in.read(b)) != -1) {  
	                out.write(b, 0, n);  
	            }  
	            in.close();  
	            out.close();  
	            // toByteArray is called after close; closing a ByteArrayOutputStream has no
	            // effect, so the bytes are still there.
	            ret = out.toByteArray();  
	        } catch (IOException e) {  
	            // read failures are ignored; null is returned
	        }  
	        return ret;  
	    }  
	    
	    /**
	     * Writes all of b to outputFile and returns the File object; the File exists before
	     * writing starts, so it is returned even when the write fails.
	     */
	    public static  File getFileFromBytes(byte[] b, String outputFile) {  
	        BufferedOutputStream stream = null;  
	        File file = null;  
	        try {  
	            // A null outputFile throws NullPointerException here; the catch below takes it,
	            // and the method then returns null.
	            file = new File(outputFile);  
	            FileOutputStream fstream = new FileOutputStream(file);  
	            stream = new BufferedOutputStream(fstream);  
	            stream.write(b);  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {  
	            // The buffered stream is closed in finally, so buffered bytes are flushed on
	            // success, and a failure to close is only logged.
	            if (stream != null) {  
	                try {  
	                    stream.close();  
	                } catch (IOException e) {  
	                    e.printStackTrace();  
	                }  
	            }  
	        }  
	        return file;  
	    }  

}
