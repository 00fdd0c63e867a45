/*
 * Converts a DSTU2 DiagnosticReport from an XML file (first argument) into JSON saved as fhir.json
 * in the folder named by the second argument.
 */
package fhir.conv;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.model.dstu2.resource.DiagnosticReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.hl7.fhir.instance.model.api.IBaseResource;

public class App {

	public static void main(String[] args) throws FileNotFoundException {
		// The \\Z delimiter makes next() return the whole file as one string.
		String xmlString = new Scanner(new File(args[0]), "UTF-8").useDelimiter("\\Z").next();
		String folderPath = args[1] + File.separator;

		FhirContext fhir2context = FhirContext.forDstu2();
		// The parser picks the resource type from the XML root, so any type other than
		// DiagnosticReport makes the cast below throw ClassCastException.
		IBaseResource baseResource = fhir2context.newXmlParser().parseResource(xmlString);

		// Get The Diagonastic Report
		DiagnosticReport diagnosticReport = (DiagnosticReport) baseResource;
		diagnosticReport.getContained().getContainedResources();

		// Save the Diagnostic Report to JSON
		String fileName = folderPath + "fhir.json";
		String jsonResource = fhir2context.newJsonParser().encodeResourceToString(diagnosticReport);
		writeData(fileName, jsonResource);

	}

	/**
	 * Overwrites any existing file; on IOException prints the trace and exits with status 1.
	 */
	private static void writeData(String fileName, String data) {
		try {
			Files.write(Paths.get(fileName), data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

}
