/*
 * Loads a small XML data file into a list of maps, one map per element under the root. Each map is
 * keyed by its child elements' tags, with their trimmed text as values. It first tries the app's
 * internal file, then the bfdyj folder on external storage, decoding each with its own charset.
 * Any failure leaves mList null, so callers must check it before use.
 */
package com.bf.common;

import android.content.Context;
import android.os.Environment;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 读取数据文件（getxml.asp 下发的压缩包解压所得）：根元素下每个子元素为一条记录，
 * 记录的各子元素名 → 文本。先读内部存储（解压时已转为 UTF-8），没有时读 SD 卡
 * /bfdyj/ 下 GB2312 编码的文件。读取失败时 mList 为 null。
 */
public class XmlReader {

	public List<HashMap<String, String>> mList;

	public XmlReader(Context context, String fileName) {
		try {
			String text;
			try {
				// Only FileNotFoundException triggers the fallback; other read errors go to the
				// outer catch.
				text = read(context.openFileInput(fileName), "UTF-8");
			} catch (FileNotFoundException e) {
				text = read(new FileInputStream(new File(Environment.getExternalStorageDirectory()
						+ "/bfdyj/" + fileName)), "GB2312");
			}
			// The text is already decoded and is parsed from a StringReader, so an encoding
			// declaration in the XML does not override the chosen charset.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(text)));
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			NodeList records = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < records.getLength(); i++) {
				// Skips whitespace text and comments between records.
				if (records.item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				NodeList fields = records.item(i).getChildNodes();
				for (int j = 0; j < fields.getLength(); j++) {
					if (fields.item(j).getNodeType() == Node.ELEMENT_NODE) {
						Element field = (Element) fields.item(j);
						// If a tag repeats within one record, only its last value is kept.
						map.put(field.getTagName(), field.getTextContent().trim());
					}
				}
				list.add(map);
			}
			// Assigned only after the whole file has parsed, so a partial list is never exposed.
			mList = list;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String read(InputStream is, String charset) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) > 0) {
			bos.write(buf, 0, len);
		}
		is.close();
		return bos.toString(charset);
	}
}
