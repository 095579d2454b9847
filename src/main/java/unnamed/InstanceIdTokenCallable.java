/*
 * Holds a FirebaseInstanceId and three strings; provideTask returns the Task from calling g on
 * that instance with id, sender and scope, in that order.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdTokenCallable implements TaskProvider {
	public final FirebaseInstanceId instanceId;
	public final String id;
	public final String sender;
	public final String scope;

	public InstanceIdTokenCallable(FirebaseInstanceId instanceId, String id, String sender, String scope) {
		this.instanceId = instanceId;
		this.id = id;
		this.sender = sender;
		this.scope = scope;
	}

	@Override
	public final Task provideTask() {
		return instanceId.g(id, sender, scope);
	}
}
