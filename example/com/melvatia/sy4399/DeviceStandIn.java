package com.melvatia.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the phone's own parts that Robolectric lacks, set up before the game starts: a
 * mounted SD card; a SIM and a Wi-Fi connection; the AMR-NB encoder that AmrInputStream asks the device for (it packs each 20 ms
 * of 8 kHz PCM into one 12.2 kbit/s frame's size: the frame header 0x3C and 31 bytes of the
 * samples' high bytes, not real speech coding); and a media player that plays a readable file as
 * 8 kHz 16-bit PCM for as long as it lasts, and can't read anything else.
 */
public class DeviceStandIn {
	public static void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setDeviceId("860000000000001");
		sim.setSubscriberId("460001234567890");
		sim.setSimOperatorName("中国移动");
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

		MediaFormat amr = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1);
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.amrnb.encoder")
				.setIsEncoder(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
						.setMediaFormat(amr).setIsEncoder(true).build()).build());
		ShadowMediaCodec.addEncoder("device.amrnb.encoder", new ShadowMediaCodec.CodecConfig(320, 32,
				new ShadowMediaCodec.CodecConfig.Codec() {
					@Override
					public void process(ByteBuffer in, ByteBuffer out) {
						if (in.hasRemaining()) {
							out.put((byte) 0x3C);
						}
						while (in.remaining() >= 2 && out.position() < 32) {
							in.get();
							out.put(in.get());
						}
						in.position(in.limit());
					}
				}));

		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				File file = new File((String) ReflectionHelpers.getField(source, "dataSource"));
				if (!file.canRead()) {
					DeviceStandIn.<RuntimeException>fail(new IOException("can't read " + file));
				}
				return new ShadowMediaPlayer.MediaInfo((int) (file.length() / 16), 0);
			}
		});
	}

	/** The player's read error is an IOException, which the provider's signature doesn't declare. */
	@SuppressWarnings("unchecked")
	private static <E extends Exception> void fail(Exception e) throws E {
		throw (E) e;
	}
}
