/*
 * Implements the AIR functions for expansion files: checking and mounting the local OBBs, driving
 * the one Downloader held by GoogleOBBextensionContext, and finding files inside mounted OBBs.
 * ExpansionFilesStatus has to run before the lookups, as it sets the version numbers that name the
 * OBBs to mount and search.
 */
package com.callero.expansion;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.callero.GoogleOBBextension;
import com.callero.GoogleOBBextensionContext;

public class ExpansionFunctions {
	public static class ExpansionFilesStatus implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// e.g. arguments 2 and 3 check main.2.<package>.obb and patch.3.<package>.obb.
				GoogleOBBextensionContext.setVersionNumber(args[0].getAsInt());
				GoogleOBBextensionContext.setPatchNumber(args[1].getAsInt());
				GoogleOBBextensionContext.getManager().reportAndMount();
				return FREObject.newObject(true);
			} catch (Exception e) {
				// A missing or non-integer argument lands here, returning null instead of true.
				return null;
			}
		}
	}

	public static class StartDownload implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			if (GoogleOBBextension.policy.getExpansionURL(0) == null && GoogleOBBextension.policy.getExpansionURL(1) == null) {
				GoogleOBBextension.extensionContext.dispatchEvent("onNothingToDownload");
				return FREObject.newObject(false);
			}
			// A fresh Downloader starts at the main file and overwrites any partial download.
			GoogleOBBextensionContext.setDownloader(new Downloader());
			GoogleOBBextensionContext.getDownloader().start(false);
			return FREObject.newObject(true);
		}
	}

	public static class StopDownload implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			if (GoogleOBBextensionContext.getDownloader() != null) GoogleOBBextensionContext.getDownloader().destroy();
			return null;
		}
	}

	public static class ResumeDownload implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// Continues the Downloader made by the last start; before any start this does nothing.
			if (GoogleOBBextensionContext.getDownloader() != null) GoogleOBBextensionContext.getDownloader().start(true);
			return null;
		}
	}

	public static class GetFileFromMain implements FREFunction {
		/**
		 * true searches the main OBB, false the patch, and null the patch and then main.
		 */
		Boolean main = true;

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String found = GoogleOBBextensionContext.getManager().getFile(main, args[0].getAsString());
				return found == null ? null : FREObject.newObject(found);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public static class GetFileFromPatch extends GetFileFromMain {
		{
			main = false;
		}
	}

	public static class GetFile extends GetFileFromMain {
		{
			main = null;
		}
	}
}
