/*
 * Holds an SM2 public key in its own field with a getter and setter. The inherited result field is
 * left unset by this class.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * 读取SM2公钥响应类
 * 
 */
public class ReadSm2PubkeyResponse extends BaseResponse {

	private XDJA_SM2_PUBKEY pubKey;

	public XDJA_SM2_PUBKEY getPubKey() {
		return pubKey;
	}

	public void setPubKey(XDJA_SM2_PUBKEY pubKey) {
		this.pubKey = pubKey;
	}

}
