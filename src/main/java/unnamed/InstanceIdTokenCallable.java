package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Captures the instance and three strings so g can be called later, when provideTask runs.
 */
public final class InstanceIdTokenCallable implements TaskProvider {
	public final FirebaseInstanceId instanceId;
	public final String firstArg;
	public final String secondArg;
	public final String thirdArg;

	public InstanceIdTokenCallable(FirebaseInstanceId paramFirebaseInstanceId, String paramString1, String paramString2, String paramString3) {
		instanceId = paramFirebaseInstanceId;
		firstArg = paramString1;
		secondArg = paramString2;
		thirdArg = paramString3;
	}

	@Override
	public final Task provideTask() {
		FirebaseInstanceId localFirebaseInstanceId = instanceId;
		String str1 = firstArg;
		String str2 = secondArg;
		String str3 = thirdArg;
		// The strings are passed in the same order they were given to the constructor.
		return localFirebaseInstanceId.g(str1, str2, str3);
	}
}
