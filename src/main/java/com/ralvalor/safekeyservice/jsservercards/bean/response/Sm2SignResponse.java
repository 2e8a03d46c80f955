/*
 * Builds a signing response: the return code goes to ret_code and the signature bytes go into a
 * private holder stored as result. The holder is created even on a nonzero code or null data.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * sm2签名响应指令
 * 
 */
public class Sm2SignResponse extends BaseResponse {

	/**
	 * 构造方法
	 * 
	 * @param ret_code
	 *            错误码
	 * @param dataOut
	 *            签名值响应数据
	 */
	public Sm2SignResponse(int ret_code, byte[] dataOut) {
		super();
		this.ret_code = ret_code;
		DataOut data = new DataOut();
		data.dataOut = dataOut;
		this.result = data;
	}

	/**
	 * 签名值传输数据结构
	 * 
	 */
	private class DataOut {

		private byte[] dataOut;
	}

}
