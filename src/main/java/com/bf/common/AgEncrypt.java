/*
 * Wraps two AES ciphers in CFB mode without padding, one for encryption and one for decryption,
 * both initialised with the same key and fixed IV. The constructor and genDefaultAg use the
 * built-in default key, and genNewAg rekeys both from a caller's key. encrypt and decrypt each
 * push one whole message through the matching cipher.
 */
package com.bf.common;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AgEncrypt{
	//--默认AES密钥（占位值）
	byte[] _gszDefalutAesKey = {
			0 , 0 , 0 , 0 , 0 , 0 , 0 , 0,
			0 , 0 , 0 , 0 , 0 , 0 , 0 , 0,
			0 , 0 , 0 , 0 , 0 , 0 , 0 , 0,
			0 , 0 , 0 , 0 , 0 , 0 , 0 , 0,
	      };
    /**
     * Sixteen bytes, the AES block size that CFB needs for its IV.
     */
    final byte[] _gAesIV ={21 , -1 , 01 , 0x00 , 0x34 , -85 , 0x4C , -45,
					       0x55 , -2 , -95 , 34 , 0x08 , 0x4F , 0x13 , 0x07};
    
    private SecretKeySpec secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
    private IvParameterSpec ivParameterSpec = new IvParameterSpec(_gAesIV);
    Cipher cipherencrypt;
    Cipher cipherdecrypt;
    int id;
    
    public AgEncrypt(int id){
    	try {    		
			// With NoPadding in CFB the output is the same length as the input. A failure here is
			// only printed, and the ciphers stay null if getInstance failed.
			cipherencrypt = Cipher.getInstance("AES/CFB/NoPadding");
	    	cipherdecrypt = Cipher.getInstance("AES/CFB/NoPadding");
	    	cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec,ivParameterSpec);
	    	cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec,ivParameterSpec);
	    	this.id = id;
		} catch (Exception e) {
		    e.printStackTrace();
		}
    }
    
    public void genDefaultAg(){
    	try {    		
    		secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec,ivParameterSpec);
	    	cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec,ivParameterSpec);
		} catch (Exception e) {
		    e.printStackTrace();
		}
    }
    
    public void genNewAg(byte[] key){
    	// id appears only in this log line.
    	UtilKit.pt(id+"_genNewAg()");
    	try { 
    		// AES needs a 16, 24 or 32 byte key; otherwise init throws and the exception is only
    		// printed.
    		secretKeySpec = new SecretKeySpec(key, "AES");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec,ivParameterSpec);
	    	cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec,ivParameterSpec);
		} catch (Exception e) {
		    e.printStackTrace();
		}
    }
	
    public byte[] encrypt(byte[] content) {
		byte[] bs = null;
		
		if ((content != null) && (content.length > 0)) {
		    try {
		    	// doFinal returns the cipher to its initialised state, so every call starts again
		    	// from the same key and IV. Null or empty input, or a failure, returns null.
		    	bs = cipherencrypt.doFinal(content);
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	
		return bs;
    }
	
    public byte[] decrypt(byte[] content) {
		byte[] bs = null;
		if ((content != null) && (content.length > 0)) {
		    try {
		    	bs = cipherdecrypt.doFinal(content);
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	
		return bs;
    }

}
