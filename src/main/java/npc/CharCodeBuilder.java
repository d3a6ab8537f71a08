/*
 * Stores int codes in insertion order and joins them, each cast to char, into one string.
 */
package npc;

import java.util.ArrayList;

/**
 * Collects character codes and turns them into a string.
 */
public final class CharCodeBuilder {
	
	private ArrayList values = new ArrayList();
	
	private void clear(){
		values.clear();
	}

	public final void add(int value){
		values.add(Integer.valueOf(value));
	}
	
	public final String buildString(){
		String text = "";
		int i = 0;
		for(; i < values.size(); ++i){
			Object next = values.get(i);
			// The cast keeps only the low 16 bits, so 65601 yields 'A' just as 65 does.
			char c = (char) ((Integer)next).intValue();
			text = text + c;
		}
		return text;
	}
	
}
