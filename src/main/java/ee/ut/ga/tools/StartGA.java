/*
 * Configures console logging, builds a GeneticAlgorithm from the first argument, then calls
 * generation() endlessly.
 */
package ee.ut.ga.tools;

import ee.ut.ga.business.GeneticAlgorithm;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class StartGA {


	//logger
	public static Logger log = Logger.getLogger(StartGA.class);

	public static void main(String[] args) throws Exception{
		BasicConfigurator.configure();
		// creating new GA 
		GeneticAlgorithm ga = new GeneticAlgorithm(args[0]);
		
		// The loop has no exit; only an exception stops it.
		while(true) {
			ga.generation();
		}

	}

}
