/*
 * Turns a warnings XML stream into a NewsReport in one pull pass. The warnings start tag creates
 * the report, and each later warning start tag adds a Warning with its attributes and text. A
 * parse error ends the pass with null, while a read error propagates as IOException. The stream is
 * not closed here, so the caller still owns it.
 */
package sina.mobile.tianqitongstv.module.weather.parser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sina.mobile.tianqitongstv.module.weather.model.Warning;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;

/**
 * Xml 解析器，城市预警 (warning.php)</br>
 * The root element carries the report's address, website and root url; each warning element one
 * warning, its text as the element's content. A city without warnings has no warning element.
 * Example:</br>
 * <code>
	<pre>
	&lt;warnings address="北京市气象台" website="中国气象局" root_url="http://warning.weather.example/"&gt;
	&lt;warning level="蓝色" type="大风" pubdate="2011-04-20 13:00" url="http://warning.weather.example/1.html"&gt;北京市气象台发布大风蓝色预警...&lt;/warning&gt;
	&lt;/warnings&gt;</pre>
 * </code>
 */
public final class WarningParser {

	/**
	 * Reads the warnings into a NewsReport: address, website and root_url become its subtitle,
	 * source and link; each warning becomes a Warning with its level, type, pubdate,
	 * text and url. The title (city code) is left to the
	 * caller.
	 *
	 * @return the report, or null for a null stream, a document without a warnings element, or
	 *         XML that cannot be parsed
	 * @throws IOException if reading the stream fails
	 */
	public static NewsReport parseWarnings(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		// report stays null until a warnings start tag is seen, and the report != null test below
		// makes any warning tag before that tag be ignored.
		NewsReport report = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			// Passing a null encoding lets the parser work out the encoding from the stream
			// itself.
			xpp.setInput(in, null);
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					// A second warnings element would replace the report and drop the warnings
					// collected under the first.
					if (xpp.getName().equals("warnings")) {
						report = new NewsReport();
						report.setSubtitle(xpp.getAttributeValue(null, "address"));
						report.setSource(xpp.getAttributeValue(null, "website"));
						report.setLink(xpp.getAttributeValue(null, "root_url"));
					} else if (xpp.getName().equals("warning") && report != null) {
						Warning warning = new Warning();
						warning.setLevel(xpp.getAttributeValue(null, "level"));
						warning.setType(xpp.getAttributeValue(null, "type"));
						warning.setPubDate(xpp.getAttributeValue(null, "pubdate"));
						warning.setUrl(xpp.getAttributeValue(null, "url"));
						// Attributes must be read before this call, because afterwards the parser
						// is no longer on the start tag. nextText returns the element's text and
						// leaves the parser on the warning end tag, which the next() below moves
						// past.
						warning.setText(xpp.nextText());
						report.getItems().add(warning);
					}
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// Any warnings parsed before the error are discarded along with the report.
			return null;
		}
		return report;
	}

}
