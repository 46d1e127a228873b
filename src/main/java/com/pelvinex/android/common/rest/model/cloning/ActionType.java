/*
 * Implements the S-Box edits: each constant reads the cells at source and target, changes the
 * passed array in place and returns that same array, and fromValue maps an exact constant name to
 * one of them.
 */
package com.pelvinex.android.common.rest.model.cloning;

/**
 * Action types.
 */
public enum ActionType implements Action {
	ADD {
		@Override
		public byte[][] perform(byte[][] sBox, Indices source, Indices target) {
			// Compound assignment narrows the int sum back to byte, so 100 plus 100 stores -56.
			sBox[source.getRow()][source.getColumn()] += sBox[target.getRow()][target.getColumn()];
			return sBox;
		}
	},
	SUBTRACT {
		@Override
		public byte[][] perform(byte[][] sBox, Indices source, Indices target) {
			// The absolute difference is computed in int and then cast, so 100 and -100 give 200,
			// which is stored as -56.
			sBox[source.getRow()][source.getColumn()] = (byte) Math
					.abs(sBox[source.getRow()][source.getColumn()] - sBox[target.getRow()][target.getColumn()]);
			return sBox;
		}
	},
	EXCHANGE {
		@Override
		public byte[][] perform(byte[][] sBox, Indices source, Indices target) {
			final byte tmp = sBox[source.getRow()][source.getColumn()];
			sBox[source.getRow()][source.getColumn()] = sBox[target.getRow()][target.getColumn()];
			sBox[target.getRow()][target.getColumn()] = tmp;
			return sBox;
		}
	},
	NO_ACTION {
		@Override
		public byte[][] perform(byte[][] sBox, Indices source, Indices target) {
			return sBox;
		}
	};

	/**
	 * Return {@link #NO_ACTION} if the value does not match the name of any
	 * given enum.
	 * 
	 * @param value Input value.
	 * @return Corresponding {@link ActionType}.
	 */
	public static ActionType fromValue(String value) {
		for (ActionType operation : ActionType.values()) {
			if (operation.name().equals(value)) {
				return operation;
			}
		}
		// A null name, an unmatched name or a differently cased name such as add ends up here.
		return ActionType.NO_ACTION;
	}
}
