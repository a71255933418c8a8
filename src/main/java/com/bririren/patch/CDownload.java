/*
 * Downloads one URL to a local file, resuming from the local file's length with an HTTP Range
 * request and restarting from scratch when the final size differs from the server's. The public
 * fDownload first reads the remote size and last-modified time, then calls the private range
 * overload to append, checks the length, and finally stamps the file with the remote modification
 * time. The modification time comes from the connection's Last-Modified value or, when that is
 * missing, from a separate HEAD request. CGlobal.fSetTimestamp(2) is refreshed at the start and
 * after every chunk written.
 */
package com.bririren.patch;

import com.bririren.trans.CGlobal;
import com.bririren.trans.CLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Single file HTTP download that continues a partly downloaded file.
 */
public class CDownload {

	/**
	 * fDownload
	 * 
	 * @param sURL
	 * @param sFileName
	 * @throws Exception
	 */
	static public void fDownload(String sURL, String sFileName) throws Exception {
		try {
			CGlobal.fSetTimestamp(2);
			// These system properties set 60-second connect and read timeouts for the JVM's
			// built-in HTTP handler across the whole process, not only for this download.
			System.setProperty("sun.net.client.defaultConnectTimeout", "60000");
			System.setProperty("sun.net.client.defaultReadTimeout", "60000");

			long lLocalStartSize = 0;
			long lLocalFileSize = 0;
			long lRemoteFileSize = fGetRemoteFileSize(sURL);
			long lRemoteFileModifyTime = fGetRemoteFileModifyTime(sURL);
			if (lRemoteFileSize < 0) {
				Exception exx = new Exception(sURL + " don't exist");
				throw exx;
			}
			System.out.println("Remote file size=" + lRemoteFileSize);
			System.out.println("sFileName=" + sFileName);

			File file = new File(sFileName);
			if (!file.exists()) { // download New file
				file.createNewFile();
			} else { // check available file to continue download
				lLocalFileSize = file.length();
				System.out.println("localfile size =" + lLocalFileSize);
				lLocalStartSize = lLocalFileSize;
			}

			// Example: with a remote size of 5000 and a local size of 3000, the download resumes
			// at byte 3000. A new file starts at 0, and a local file already at or beyond 5000
			// downloads nothing here.
			if (lLocalStartSize < lRemoteFileSize) {
				if (lLocalStartSize > 0) {
					System.out.println("download file continue");
				} else {
					System.out.println("download file");
				}

				fDownload(sURL, lLocalStartSize, sFileName);
			}
			lLocalFileSize = file.length();
			// Any size mismatch deletes the file and recurses. Examples are a local file larger
			// than the remote one, or a server that ignored the Range header and sent the whole
			// body at the offset. The recursion repeats for as long as the sizes differ.
			if (lLocalFileSize != lRemoteFileSize) {
				System.out.println("Delete file then download");
				file.delete();
				fDownload(sURL, sFileName);
			}

			// A time of 0 or less means neither lookup found one, so the file keeps its local
			// timestamp.
			if (lRemoteFileModifyTime > 0) {
				boolean bReturn = CFileFunction.fSetModifyTime(file, lRemoteFileModifyTime);
				if (!bReturn) {
					CLog.fLog("fDownload() setLastModified() error " + sFileName + " lModifyTime= "
							+ lRemoteFileModifyTime);
				}
			}

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * fDownload
	 * 
	 * @param sURL
	 * @param nPos
	 * @param sFileName
	 * @throws Exception
	 */
	static private void fDownload(String sURL, long nPos, String sFileName) throws Exception {
		HttpURLConnection httpConnection = null;
		RandomAccessFile oSavedFile = null;
		try {
			URL url = new URL(sURL);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "NetFox");
			// Requests bytes from nPos to the end; the stream is written starting at that same
			// offset, which keeps the bytes already present.
			httpConnection.setRequestProperty("RANGE", "bytes=" + nPos + "-");
			InputStream input = httpConnection.getInputStream();
			oSavedFile = new RandomAccessFile(sFileName, "rw");
			oSavedFile.seek(nPos);

			byte[] b = new byte[1024];
			int nRead;
			// Copies 1024-byte chunks until read returns -1.
			while ((nRead = input.read(b, 0, 1024)) > 0) {
				oSavedFile.write(b, 0, nRead);
				CGlobal.fSetTimestamp(2);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (oSavedFile != null) {
				oSavedFile.close();
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
	}

	/**
	 * fGetRemoteFileSize
	 * 
	 * @param sURL
	 * @return
	 * @throws Exception
	 */
	static public long fGetRemoteFileSize(String sURL) throws Exception {
		try {
			long lSize = 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(sURL).openConnection();
			// getContentLength sends the request and gives -1 when the length is unknown or
			// exceeds the int range, so such URLs throw here.
			lSize = conn.getContentLength();
			if (lSize < 0) {
				String sMessage = "Can't get Remote File Size = " + lSize + " " + sURL;
				Exception ex = new Exception(sMessage);
				conn.disconnect();
				throw ex;
			}

			conn.disconnect();
			return lSize;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * fGetRemoteFileModifyTime
	 * 
	 * @param sURL
	 * @return
	 * @throws Exception
	 */
	static public long fGetRemoteFileModifyTime(String sURL) throws Exception {
		try {
			HttpURLConnection conn = null;
			conn = (HttpURLConnection) new URL(sURL).openConnection();
			// getLastModified yields 0 when the header is absent, which falls through to the HEAD
			// request.
			long lRemoteFileModifyTime = conn.getLastModified();
			if (lRemoteFileModifyTime <= 0) {
				lRemoteFileModifyTime = fGetRemoteFileModifyTime2(sURL);
			}
			if (lRemoteFileModifyTime <= 0) {
				String sMessage = "Can't get Remote File ModifyTime. RemoteFileModifyTime = " + lRemoteFileModifyTime
						+ " " + sURL;
				CLog.fLogPatch(sMessage);
			}
			conn.disconnect();
			return lRemoteFileModifyTime;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * fGetRemoteFileModifyTime2
	 * 
	 * @param sURL
	 * @return
	 * @throws Exception
	 */
	static public long fGetRemoteFileModifyTime2(String sURL) throws Exception {
		// 构造请求
		HttpClient client = new DefaultHttpClient();
		try {
			HttpHead method = new HttpHead(sURL);

			// 执行请求
			HttpResponse response = client.execute(method);
			Header[] headers = response.getHeaders("Last-Modified");
			// A missing header returns 0, which callers treat as an unknown time.
			if (headers.length == 0) {
				return 0;
			}
			String dateStr = headers[0].getValue();
			CLog.fLog(dateStr);
			// Parses the RFC 1123 form, such as "Sun, 06 Nov 1994 08:49:37 GMT", with a US locale
			// so day and month names match whatever the default locale is.
			SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss zzz", Locale.US);

			Date dDate = sdf.parse(dateStr);
			long lDate = dDate.getTime();
			return lDate;
		} catch (Exception ex) {
			throw ex;
		} finally {
			// Runs on both the return and the throw paths, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}
	}

	// -----------------------------------------------------------------
	// Test Method
	// -----------------------------------------------------------------
	public static void main(String[] args) {
		// Manual test that downloads a fixed URL to a local path and prints any failure.
		try {
			String sURL = "http://203.0.113.10:8080/EPB_TRANS_EPBROWSER/HOME_FILE/NORMAL/Shell/picture/SSTK00011.gif.rar";
			String sFileName = "c:\\temp\\SSTK00011.gif.rar";

			fDownload(sURL, sFileName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
