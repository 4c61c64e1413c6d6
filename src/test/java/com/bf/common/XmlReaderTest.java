/*
 * Checks how XmlReader finds a named XML file and turns it into records. Each child element of the
 * root becomes a map from tag name to text, and the maps are collected in order in mList. The file
 * is found in the app's files folder or in a bfdyj folder on external storage, where it is read as
 * GB2312 bytes. When neither place has it, mList stays null. Robolectric supplies the Context and
 * the storage directories.
 */
package com.bf.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class XmlReaderTest {

	/**
	 * Parent folders are created first so the write does not fail on a folder the sandbox lacks.
	 */
	private static void write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(data);
		fos.close();
	}

	@Test
	public void readsRecordsFromTheFilesFolder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// upZipFile rewrites the unpacked text as UTF-8 but keeps the GB2312 declaration.
		String xml = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<root>\n"
				+ "  <prize><PID>1</PID><PrizeName>话费</PrizeName></prize>\n"
				+ "  <prize><PID>2</PID><PrizeName>Q币</PrizeName></prize>\n</root>";
		// The files-folder copy is written as UTF-8 bytes even though the declaration names
		// gb2312.
		write(new File(context.getFilesDir(), "winner_prize.xml"), xml.getBytes("UTF-8"));

		XmlReader reader = new XmlReader(context, "winner_prize.xml");
		// Two prize elements give two maps, in file order.
		assertEquals(2, reader.mList.size());
		assertEquals("1", reader.mList.get(0).get("PID"));
		assertEquals("话费", reader.mList.get(0).get("PrizeName"));
		assertEquals("Q币", reader.mList.get(1).get("PrizeName"));
	}

	@Test
	public void fallsBackToGb2312FileOnTheSdCard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String xml = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<root>"
				+ "<match><teamid>7</teamid><descr>每晚八点开赛</descr></match></root>";
		// This copy is written in GB2312 bytes, so the Chinese text only comes back right if the
		// reader decodes it by that encoding.
		write(new File(Environment.getExternalStorageDirectory(), "bfdyj/GameDescr.xml"), xml.getBytes("GB2312"));

		XmlReader reader = new XmlReader(context, "GameDescr.xml");
		assertEquals(1, reader.mList.size());
		assertEquals("7", reader.mList.get(0).get("teamid"));
		assertEquals("每晚八点开赛", reader.mList.get(0).get("descr"));
	}

	@Test
	public void listIsNullWhenTheFileIsNowhere() {
		// No file of this name is written in this test, so both places come up empty.
		assertNull(new XmlReader(RuntimeEnvironment.getApplication(), "winner_cup.xml").mList);
	}
}
