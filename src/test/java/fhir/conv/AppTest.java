/*
 * Checks that App.main, given an XML DiagnosticReport and an output folder, writes fhir.json there
 * as JSON. The input holds two contained Observations that the report's results reference by local
 * "#id".
 */
package fhir.conv;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTest {

	/**
	 * The rule makes a fresh folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesReportWithContainedObservationsAsJson() throws Exception {
		File xml = tmp.newFile("report.xml");
		Files.writeString(xml.toPath(), """
				<DiagnosticReport xmlns="http://hl7.org/fhir">
				<contained><Observation><id value="hb"/><status value="final"/><code><text value="Hämoglobin"/></code>
				<valueQuantity><value value="13.5"/><unit value="g/dL"/></valueQuantity></Observation></contained>
				<contained><Observation><id value="wbc"/><status value="final"/><code><text value="WBC"/></code>
				<valueQuantity><value value="6.1"/><unit value="10*9/L"/></valueQuantity></Observation></contained>
				<status value="final"/><code><text value="Blood count"/></code>
				<result><reference value="#hb"/></result><result><reference value="#wbc"/></result>
				</DiagnosticReport>""");
		File out = tmp.newFolder("out");

		// The arguments are the input file first, then the output folder.
		App.main(new String[] { xml.getPath(), out.getPath() });

		String json = Files.readString(new File(out, "fhir.json").toPath());
		// These substring checks expect compact output with no space after colons, unquoted
		// numbers, and "Hämoglobin" kept as written rather than escaped.
		for (String part : new String[] { "\"resourceType\":\"DiagnosticReport\"", "\"contained\":[",
				"\"id\":\"hb\"", "Hämoglobin", "\"value\":13.5", "\"id\":\"wbc\"", "\"value\":6.1", "\"reference\":\"#wbc\"" })
			assertTrue(part + " in " + json, json.contains(part));
	}

}
