/*
 * Packs the output bytes and an IV into one nested holder and stores it as the inherited result.
 * The ret_code field is not touched here, so callers set it themselves.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * 加解密操作响应类
 *
 */
public class DataOutAndIvResponse extends BaseResponse {

	public void setResult(byte[] dataOut,byte[] iv) {
		DataOutAndIv data = new DataOutAndIv();
		data.dataOut = dataOut;
		data.iv = iv;
		this.result = data;
	}

	class DataOutAndIv{
		byte[] dataOut;
		byte[] iv;
	}
	
}
