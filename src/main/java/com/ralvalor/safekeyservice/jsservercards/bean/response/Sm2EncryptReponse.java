/*
 * Builds an encryption response: the return code goes to ret_code and the output bytes go into a
 * private holder stored as result. The holder is created even on a nonzero code or null data.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * Sm2加密响应类
 * 
 */
public class Sm2EncryptReponse extends BaseResponse {

	/**
	 * 构造实例
	 * 
	 * @param ret_code
	 *            错误码
	 * @param dataOut
	 *            加密后数据
	 */
	public Sm2EncryptReponse(int ret_code, byte[] dataOut) {
		super();
		this.ret_code = ret_code;
		DataOut data = new DataOut();
		data.dataOut = dataOut;
		this.result = data;
	}

	/**
	 * 加密后传输数据结构
	 * 
	 */
	private class DataOut {

		private byte[] dataOut;
	}

}
