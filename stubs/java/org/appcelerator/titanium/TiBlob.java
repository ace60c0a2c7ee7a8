// Stand-in for Titanium's SDK: binary data, such as an image's bytes, with its MIME type.
package org.appcelerator.titanium;

public class TiBlob
{
	private final byte[] data;
	private final String mimeType;

	private TiBlob(byte[] data, String mimeType)
	{
		this.data = data;
		this.mimeType = mimeType;
	}

	public static TiBlob blobFromData(byte[] data, String mimeType)
	{
		return new TiBlob(data, mimeType);
	}

	public byte[] getBytes()
	{
		return data;
	}

	public String getMimeType()
	{
		return mimeType;
	}
}
