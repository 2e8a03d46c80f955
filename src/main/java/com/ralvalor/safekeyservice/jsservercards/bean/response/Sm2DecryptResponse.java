/*
 * Builds a decryption response from a return code and output bytes. The bytes are wrapped in a
 * private holder stored as result, and the holder is created even when the bytes are null.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * sm2解密响应类
 * 
 */
public class Sm2DecryptResponse extends BaseResponse {

	public Sm2DecryptResponse(int ret_code, byte[] dataout) {
		super();
		this.ret_code = ret_code;
		DataOut responseBean = new DataOut();
		responseBean.dataOut = dataout;
		this.result = responseBean;
	}

	/**
	 * 解密后数据
	 * 
	 */
	private class DataOut {

		private byte[] dataOut;
	}

}
