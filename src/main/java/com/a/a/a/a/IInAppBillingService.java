/*
 * Lists the calls the billing helper makes on the bound billing service; every call takes an API
 * version and the app's package name and may throw RemoteException.
 */
package com.a.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface IInAppBillingService {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
