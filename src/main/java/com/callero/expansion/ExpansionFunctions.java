package com.callero.expansion;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.callero.GoogleOBBextension;
import com.callero.GoogleOBBextensionContext;

public class ExpansionFunctions {
	/**
	 * Takes the main and patch version numbers, then reports and mounts those files.
	 */
	public static class ExpansionFilesStatus implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				GoogleOBBextensionContext.setVersionNumber(args[0].getAsInt());
				GoogleOBBextensionContext.setPatchNumber(args[1].getAsInt());
				GoogleOBBextensionContext.getManager().reportAndMount();
				return FREObject.newObject(true);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Downloads the files whose URLs the licence gave into the OBB folder. With none it sends
	 * onNothingToDownload and returns false.
	 */
	public static class StartDownload implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			if (GoogleOBBextension.policy.getExpansionURL(0) == null && GoogleOBBextension.policy.getExpansionURL(1) == null) {
				GoogleOBBextensionContext.getExtensionContext().dispatchEvent("onNothingToDownload");
				return FREObject.newObject(false);
			}
			GoogleOBBextensionContext.setDownloader(new Downloader(GoogleOBBextension.policy, GoogleOBBextensionContext.getManager().getObbDir()));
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
			if (GoogleOBBextensionContext.getDownloader() != null) GoogleOBBextensionContext.getDownloader().start(true);
			return null;
		}
	}

	/**
	 * Returns the path of a file inside the mounted main OBB, or null; GetFileFromPatch and GetFile
	 * look in the patch, and in the patch then main.
	 */
	public static class GetFileFromMain implements FREFunction {
		String find(String path) {
			return GoogleOBBextensionContext.getManager().getFile(true, path);
		}

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String found = find(args[0].getAsString());
				return found == null ? null : FREObject.newObject(found);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public static class GetFileFromPatch extends GetFileFromMain {
		String find(String path) {
			return GoogleOBBextensionContext.getManager().getFile(false, path);
		}
	}

	public static class GetFile extends GetFileFromMain {
		String find(String path) {
			return GoogleOBBextensionContext.getManager().getFile(path);
		}
	}
}
