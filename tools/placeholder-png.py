#!/usr/bin/env python3
"""Writes plain placeholder art: one solid shape (a disc, or a square for names given with
--square) in a colour taken from the name, so that different pictures look different. Names given
with --promo get a dark 360x200 rectangle, large enough to lie behind a promo page's white header.
Usage: tools/placeholder-png.py OUT_DIR NAME... [--square NAME...] [--promo NAME...]"""
import hashlib, os, struct, sys, zlib, colorsys

def png(path, rgb, square, size=64, height=None):
    rows = []
    c = (size - 1) / 2
    for y in range(height or size):
        row = bytearray([0])
        for x in range(size):
            inside = square or (x - c) ** 2 + (y - c) ** 2 <= (size / 2 - 1) ** 2
            row += bytes(rgb + (255,)) if inside else bytes((0, 0, 0, 0))
        rows.append(bytes(row))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, height or size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))
    with open(path, "wb") as f:
        f.write(data)

def colour(name, value=0.75):
    h = int(hashlib.md5(name.encode()).hexdigest()[:4], 16) / 65535
    r, g, b = colorsys.hsv_to_rgb(h, 0.55, value)
    return (int(r * 255), int(g * 255), int(b * 255))

out, names = sys.argv[1], sys.argv[2:]
square = promo = False
os.makedirs(out, exist_ok=True)
for n in names:
    if n in ("--square", "--promo"):
        square, promo = True, n == "--promo"
        continue
    if promo:
        png(os.path.join(out, n + ".png"), colour(n, 0.35), True, 360, 200)
    else:
        png(os.path.join(out, n + ".png"), colour(n), square)
