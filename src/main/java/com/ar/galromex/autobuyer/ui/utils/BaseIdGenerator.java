package com.ar.galromex.autobuyer.ui.utils;

public final class BaseIdGenerator {

	private BaseIdGenerator() {
		throw new UnsupportedOperationException("It is util class");
	}

	/*
	 *	Strips the version offsets from a resource id until only the
	 *	item's base id (at most 0x1000000) remains.
	 */
	public static long calculateBaseId(long resourceId) {
		long version = 0;
		long baseId = resourceId;
		// Each pass removes one offset: 0x50000000 first, then 0x03000000, then 0x01000000 for
		// every later pass. For example, 0x50000005 becomes 5 after one pass.
		while (baseId > 0x1000000) {
			version++;
			if (version == 1) {
				baseId -= 0x50000000;
			} else if (version == 2) {
				baseId -= 0x03000000;
			} else {
				baseId -= 0x01000000;
			}
		}
		return baseId;
	}
}
