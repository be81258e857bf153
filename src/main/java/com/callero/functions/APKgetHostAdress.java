package com.callero.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.net.InetAddress;

public class APKgetHostAdress implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// args[0] is a host name. One that cannot be resolved gives null rather than throwing.
		try {
			return FREObject.newObject(InetAddress.getByName(args[0].getAsString()).getHostAddress());
		} catch (Exception e) {
			return null;
		}
	}
}
