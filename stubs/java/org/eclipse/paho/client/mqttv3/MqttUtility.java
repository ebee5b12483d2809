// Stand-in for org.eclipse.paho.client.mqttv3.MqttUtility, an addition of the vendor's own
// (Android) build of the Paho MQTT client; the real Paho 1.2.5 is on the class path beside it.
package org.eclipse.paho.client.mqttv3;

import android.content.Context;

public class MqttUtility {
	private static Context s_context;

	public static void SetMqttContext(Context context) {
		s_context = context;
	}
}
