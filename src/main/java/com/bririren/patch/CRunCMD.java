package com.bririren.patch;

public class CRunCMD {

	//-- runs the command line and waits for it
	public static int fRunCMD(String sCMD) throws Exception {
		Process process = Runtime.getRuntime().exec(sCMD);
		return process.waitFor();
	}

	public static void fRunCMDNoWait(String sCMD) throws Exception {
		Runtime.getRuntime().exec(sCMD);
	}

	public static int fRun(String sCMD) throws Exception {
		return fRunCMD(sCMD);
	}
}
