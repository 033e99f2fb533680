/*
 * Shrinks a token list in two passes. process() first groups tokens into Line objects: it splits
 * at type 39, 40 and 330 tokens and gives each skippable token met at a line start its own line.
 * It then walks those lines and drops the interior of blocks that open with a line ending in type
 * 39 and close with a line starting with 330. Surviving lines are copied in order into result,
 * which trim() returns. The position field is the token index in the first pass and the line index
 * in the second, and neither position nor result is reset, so each instance serves one trim()
 * call.
 */
package com.daltelin.pdt.core.ast;

import antlr.Token;
import antlr.collections.impl.BitSet;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Trimmer for input files, that can have dynamic include references 
 * ({...} tokens)
 */
public class IncludeTrimmer {
	
	/**
	 * Returned as lookahead when an index runs past the end of the list, so getType() can be
	 * called without a null check.
	 */
	public final static Token NIL = new Token();
	
	public final static Token[] EMPTY = new Token[] {};
	
	private final List<Token> tokens;
	
	private final int len;
	
	private final List<Token> result;
	
	/** Scanner position */
	int position = 0;
	
	public IncludeTrimmer(List<Token> tokens) {
		this.tokens = tokens;
		// The size is captured here, so the list must not change size before trim() runs.
		this.len = tokens.size();
		this.result = new ArrayList<Token>();
	}
	
	/**
	 * An exception inside process() is logged and result is returned as it stands; since lines are
	 * inserted only at the very end, that is often empty.
	 */
	public List<Token> trim() {
		try {
			process();
		} catch (Exception e) {
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
		}
		return result;
	}
	
	private void printDebug() {
		int initialCount = tokens.size();
		int keptCount = result.size();
		System.out.println("Initial:" + initialCount + " Skipped:" + keptCount + "   ratio:" + (keptCount * 1.0 / initialCount));
	}
	
	/**
	 * Split lines and filter out some of statements
	 */
	private List<Token> process() {
		int lastIncludeSectionStart = 0;
		Stack<Integer> nestPositions = new Stack<Integer>();
		List<Line> lines = new ArrayList<Line>();
		Line current = new Line();
		// First pass: each iteration consumes one to three tokens and either appends them to
		// current or closes current into lines; the label lets switch cases restart this outer
		// loop.
		L: while (position < len) {
			Token tok = tokens.get(position);
			int type = tok.getType();
			// Skippable tokens form their own single-token lines only when no line is in progress;
			// mid-line they reach the switch like any other token.
			if (skippable.member(type) && current.isEmpty()) {
				Line iline = new Line();
				iline.append(tok);
				lines.add(iline);
				position++;
				continue;
			}
			switch (type) {
			// End of input
			case ProgressParserTokenTypes.EOF:
				// Reaching this case appends EOF to current and stops the loop without advancing,
				// so EOF lands in the last line added after the loop.
				current.append(tok);
				break L;
			case 22:
				if (current.isEmpty()) {
					Line iline = new Line();
					iline.append(tok);
					lines.add(iline);
				} else {
					current.append(tok);
				}
				position++;
				continue L;
			// Start new block
			case 39:
				Token next = NIL;
				if (position + 1 < len) {
					next = tokens.get(position + 1);
				}
				// If the next token is in suffixTypes and the line ends in type 45, both that 45
				// token and this 39 token are dropped and the line stays open; e.g. tokens [A, 45,
				// 39, 550] leave current as [A] and resume at 550.
				if (suffixTypes.member(next.getType()) && current.getEndType() == 45) {
					current.removeLast();
					position++;
					continue L;
				}
				// Otherwise the 39 token ends the line, which the second pass treats as a block
				// opener; lastIncludeSectionStart is non-zero from here on.
				current.append(tok);
				// Start nested block
				nestPositions.push(lines.size());
				lines.add(current);
				current = new Line();
				position++;
				lastIncludeSectionStart = position;
				continue L;
			case 40:
				current.append(tok);
				// While lastIncludeSectionStart is still 0 (no line yet closed by cases 39, 40 or
				// 330), or when the line starts with 517, the line is kept; later lines survive
				// only if they contain a skippable type, else they are cleared and their tokens
				// lost.
				if (lastIncludeSectionStart == 0 || skipStartTypes.member(current.getStartType())) {
					// flush
					lines.add(current);
					current = new Line();
				} else {
					if (current.hasMember(skippable)) {
						// flush
						lines.add(current);
						current = new Line();
					} else {
						// drop
						current.clear();
					}
				}
				position++;
				lastIncludeSectionStart = position;
				continue L;
			case 330:
				// Look up to two tokens ahead, using NIL past the end.
				Token t1 = NIL, t2 = NIL;
				if (position + 1 < len) {
					t1 = tokens.get(position + 1);
				}
				if (position + 2 < len) {
					t2 = tokens.get(position + 2);
				}
				// 330, then a nameFollowTypes token, then 39 or 40 becomes a line of exactly these
				// three tokens, discarding whatever current held; if the third token is neither,
				// 330 stays an ordinary token and t1 is handled next.
				if (nameFollowTypes.member(t1.getType())) {
					if (blockTypes.member(t2.getType())) {
						current.clear();
						current.append(tok);
						current.append(t1);
						current.append(t2);
						// flush
						lines.add(current);
						current = new Line();
						// continue after the three tokens
						position += 3;
						lastIncludeSectionStart = position;
						continue L;
					} else {
						// Keep subtoken
						current.append(tok);
						position++;
						continue;
					}
				}
				// 330 directly followed by 39 or 40 likewise replaces current with a two-token
				// line; otherwise 330 stays mid-line.
				if (blockTypes.member(t1.getType())) {
					// Place subtoken into separate line:
					current.clear();
					current.append(tok);
					current.append(t1);
					lines.add(current);
					current = new Line();
					position += 2;
					lastIncludeSectionStart = position;
					continue L;
				} else {
					// Keep subtoken
					current.append(tok);
					position++;
					continue L;
				}
			default:
				current.append(tok);
				position++;
			}
		}
		// remaining part
		lines.add(current);
		// scan through
		position = 0;
		// Second pass over lines; position was just reset to serve as the line index.
		List<Line> kept = new ArrayList<Line>();
		// The first line is kept here only if it does not end in 39; otherwise the loop below
		// handles it as a block opener.
		if (!lines.isEmpty()) {
			Line l = lines.get(0);
			// Keep first line unless it opens a block
			if (l.getEndType() != 39) {
				kept.add(l);
				position++;
			}
		}
		while (position < lines.size()) {
			Line l = lines.get(position);
			if (l.getEndType() != 39) {
				// Keep line
				kept.add(l);
				position++;
				continue;
			}
			// Skip block until end
			int depth = 1;
			int j = position+1;
			// Depth rises for each line ending in 39 and falls for each line starting with 330,
			// the end check winning when both hold; j stops one past the line that brings depth to
			// 0.
			while (depth > 0 && j < lines.size()) {
				Line lj = lines.get(j);
				if (lj.getEndType() == 39) {
					depth++;
				} else if (lj.getStartType() == 330) {
					depth--;
				}
				j++;
			}
			// A close counts only if it is not the last line; a close in the final line leaves j
			// equal to the size, as does no close at all.
			if (j < lines.size()) {
				// Blocks whose head does not start with a blockHeadTypes type are dropped whole,
				// head through closing line.
				if (!blockHeadTypes.member(l.getStartType())) {
					// just skip
					position = j;
					continue;
				}
				// Keep head
				kept.add(l);
				position++;
				while (position < j-1) {
					Line nline = lines.get(position);
					if (nline.getStartType() == 517) {
						kept.add(nline);
					}
					position++;
   				}
				if (position <= j) {
					Line tail = lines.get(j-1);
					kept.add(tail);
				}
				position = j;
				continue;
			} else {
				// No usable close: keep the head and scan the following lines one by one as usual.
				kept.add(l);
				position++;
			}
		}
		// Insert kept tokens
		for (Line l : kept) {
			// Lines never reorder tokens, so result is a subsequence of the input tokens.
			l.insertInto(result);
		}
		return result;
	}
	
	private final static BitSet groupTypes = createGroupTypes();

	private static BitSet createGroupTypes() {
		BitSet bits = new BitSet();
		bits.add(517);
		bits.add(582);
		bits.add(474);
		bits.add(363);
		bits.add(584);
		bits.add(459);
		bits.add(534);
		bits.add(583);
		bits.add(585);
		bits.add(499);
		bits.add(233);
		bits.add(993);
		bits.add(550);
		bits.add(579);
		bits.add(352);
		bits.add(327);
		bits.add(539);
		bits.add(353);
		bits.add(354);
		return bits;
	}
	
	private final static BitSet groupTypesTail = createGroupTypesTail();

	private static BitSet createGroupTypesTail() {
		BitSet bits = new BitSet();
		bits.add(233);
		bits.add(993);
		bits.add(550);
		bits.add(579);
		return bits;
	}
	
	private final static BitSet groupTypesCopy = createGroupTypesCopy();

	private static BitSet createGroupTypesCopy() {
		BitSet bits = new BitSet();
		bits.add(582);
		bits.add(474);
		bits.add(363);
		bits.add(584);
		bits.add(459);
		bits.add(534);
		bits.add(583);
		bits.add(585);
		bits.add(499);
		bits.add(233);
		bits.add(993);
		bits.add(550);
		bits.add(579);
		bits.add(352);
		bits.add(327);
		bits.add(539);
		bits.add(353);
		bits.add(354);
		return bits;
	}
	/** Block head types */
	private final static BitSet blockHeadTypes = createBlockHeadTypes();

	private static BitSet createBlockHeadTypes() {
		BitSet bits = new BitSet();
		bits.add(517);
		bits.add(582);
		bits.add(474);
		bits.add(363);
		bits.add(584);
		bits.add(459);
		bits.add(534);
		bits.add(583);
		bits.add(585);
		bits.add(499);
		return bits;
	}

	private final static BitSet elseTypes = createElseTypes();
	
	private static BitSet createElseTypes() {
		BitSet bits = new BitSet();
		bits.add(300);
		bits.add(299);
		bits.add(301);
		return bits;
	}

	private final static BitSet elseTypesExtended = createElseTypesExtended();
	
	private static BitSet createElseTypesExtended() {
		BitSet bits = new BitSet();
		bits.add(300);
		bits.add(299);
		bits.add(301);
		bits.add(335);
		bits.add(369);
		bits.add(509);
		return bits;
	}
	
	private final static BitSet elseTypesWide = createElseTypesWide();
	
	private static BitSet createElseTypesWide() {
		BitSet bits = new BitSet();
		bits.add(300);
		bits.add(299);
		bits.add(301);
		bits.add(335);
		bits.add(369);
		bits.add(509);
		bits.add(218);
		bits.add(298);
		bits.add(518);
		return bits;
	}
	
	private final static BitSet trailingTypes = createTrailingTypes();

	private static BitSet createTrailingTypes() {
		BitSet bits = new BitSet();
		bits.add(250);
		bits.add(238);
		bits.add(527);
		return bits;
	}
	
	private final static BitSet nameFollowTypes = createNameFollowTypes();
	
	private static BitSet createNameFollowTypes() {
		BitSet bits = new BitSet();
		bits.add(582);
		bits.add(474);
		bits.add(363);
		bits.add(584);
		bits.add(459);
		bits.add(534);
		bits.add(583);
		bits.add(585);
		bits.add(499);
		bits.add(352);
		bits.add(327);
		bits.add(539);
		bits.add(353);
		bits.add(354);
		return bits;
	}
	
	private final static BitSet blockTypes = createBlockTypes();
	
	/**
	 * Types 39 and 40, checked after 330 to split it into its own line.
	 */
	private static BitSet createBlockTypes() {
		BitSet bits = new BitSet();
		bits.add(39);
		bits.add(40);
		return bits;
	}
	
	private final static BitSet skipStartTypes = createSkipStartTypes();
	
	private static BitSet createSkipStartTypes() {
		BitSet bits = new BitSet();
		bits.add(517);
		return bits;
	}
	
	private final static BitSet suffixTypes = createSuffixTypes();

	private static BitSet createSuffixTypes() {
		BitSet bits = new BitSet();
		bits.add(233);
		bits.add(993);
		bits.add(550);
		return bits;
	}

	private final static BitSet wordTypes = createWordTypes();
	
	private static BitSet createWordTypes() {
		BitSet bits = new BitSet();
		bits.add(214);
		bits.add(231);
		bits.add(473);
		bits.add(1062);
		bits.add(1137);
		bits.add(1138);
		bits.add(598);
		bits.add(532);
		bits.add(543);
		bits.add(476);
		bits.add(483);
		bits.add(374);
		bits.add(487);
		bits.add(244);
		bits.add(484);
		bits.add(245);
		bits.add(672);
		bits.add(226);
		bits.add(255);
		return bits;
	}
	
	private final static BitSet skippable = createSkippable();
	
	/**
	 * Tokens of these types at a line start get their own line, and their presence lets a line
	 * ending in 40 survive.
	 */
	private static BitSet createSkippable() {
		BitSet bits = new BitSet();
		bits.add(22);
		bits.add(30);
		bits.add(29);
		bits.add(24);
		bits.add(26);
		bits.add(25);
		bits.add(27);
		bits.add(32);
		bits.add(20);
		return bits;
	}
	
	/**
	 * Ordered run of tokens built by the first pass; its start and end types, 0 when empty, drive
	 * every keep or drop decision.
	 */
	class Line {
		
		private List<Token> data = new ArrayList<Token>();

		public int getStartType() {
			if (!data.isEmpty()) {
				return data.get(0).getType();
			}
			return 0;
		}
		
		public int getEndType() {
			if (!data.isEmpty()) {
				return data.get(data.size()-1).getType();
			}
			return 0;
		}
		
		public void append(Token t) {
			data.add(t);
		}
		
		public void removeLast() {
			if (!data.isEmpty()) {
				data.remove(data.size()-1);
			}
		}
		
		public void insertInto(List<Token> toks) {
			toks.addAll(data);
		}
		
		public boolean isEmpty() {
			return data.isEmpty();
		}
		
		public void clear() {
			data.clear();
		}
		
		public String toString() {
			return data.toString().replace("\r", "\\r").replace("\n", "\\n"); 
		}
		
		public boolean contains(int type) {
			for (Token tok : data) {
				if (type == tok.getType()) return true;
			}
			return false;
		}
		
		public boolean hasMember(BitSet b) {
			for (Token tok : data) {
				if (b.member(tok.getType())) return true;
			}
			return false;
		}
		
		/** Returns underlying list */
		public List<Token> getTokens() {
			return data;
		}
		
	}
}
