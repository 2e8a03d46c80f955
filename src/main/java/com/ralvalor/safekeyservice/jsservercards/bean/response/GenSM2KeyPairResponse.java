/*
 * Builds a response that carries a return code and, when at least one key is given, an SM2
 * public/private key pair. The pair is wrapped in a private nested holder that is stored as the
 * inherited result.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * 产生SM2密钥对响应类
 * 
 */
public class GenSM2KeyPairResponse extends BaseResponse {

	public GenSM2KeyPairResponse() {
		super();
	}

	public GenSM2KeyPairResponse(int ret_code, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey) {
		super();
		this.ret_code = ret_code;
		// When both keys are null the result stays null rather than pointing to an empty holder.
		// If only one key is null, a holder is still built with that field null.
		if (pubkey == null && prikey == null) {
			this.result = null;
			return ;
		}
		Sm2KeyPair keyPair = new Sm2KeyPair();
		keyPair.pubkey = pubkey;
		keyPair.prikey = prikey;
		this.result = keyPair;
	}

	/**
	 * SM2密钥对
	 * 
	 */
	private class Sm2KeyPair {

		private XDJA_SM2_PUBKEY pubkey;

		private XDJA_SM2_PRIKEY prikey;
	}

}
