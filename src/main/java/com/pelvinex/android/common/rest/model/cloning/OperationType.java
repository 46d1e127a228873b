package com.pelvinex.android.common.rest.model.cloning;

/**
 * Operation types.
 */
public enum OperationType implements Operation {
	NOP {
		@Override
		public boolean check(byte mu, byte objectMu) {
			// Never matches, whatever the operands.
			return false;
		}
	},
	LTE {
		@Override
		public boolean check(byte mu, byte objectMu) {
			return mu <= objectMu;
		}
	},
	GTE {
		@Override
		public boolean check(byte mu, byte objectMu) {
			return mu >= objectMu;
		}
	},
	EQL {
		@Override
		public boolean check(byte mu, byte objectMu) {
			return mu == objectMu;
		}
	},
	ODD {
		@Override
		public boolean check(byte mu, byte objectMu) {
			// Java's % keeps the sign, so -3 % 2 is -1 and negative odd values return false.
			// objectMu is not used.
			return (mu % 2) == 1;
		}
	};

	/**
	 * Return {@link #NOP} if the value does not match the name of any
	 * operation type, ignoring case.
	 * 
	 * @param value
	 *            Input value.
	 * @return Corresponding {@link OperationType}.
	 */
	public static OperationType fromValue(String value) {
		for (OperationType operation : OperationType.values()) {
			if (operation.name().equalsIgnoreCase(value)) {
				return operation;
			}
		}
		return OperationType.NOP;
	}
}
