#!/usr/bin/env python3
"""Writes plain placeholder art: one solid shape (a disc, or a square for names given with
--square) in a colour taken from the name, so that different pictures look different.
Usage: tools/placeholder-png.py OUT_DIR NAME... [--square NAME...]"""
import hashlib, os, struct, sys, zlib, colorsys

def png(path, rgb, square, size=64):
    rows = []
    c = (size - 1) / 2
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = square or (x - c) ** 2 + (y - c) ** 2 <= (size / 2 - 1) ** 2
            row += bytes(rgb + (255,)) if inside else bytes((0, 0, 0, 0))
        rows.append(bytes(row))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))
    with open(path, "wb") as f:
        f.write(data)

def colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:4], 16) / 65535
    r, g, b = colorsys.hsv_to_rgb(h, 0.55, 0.75)
    return (int(r * 255), int(g * 255), int(b * 255))

out, names = sys.argv[1], sys.argv[2:]
square = False
os.makedirs(out, exist_ok=True)
for n in names:
    if n == "--square":
        square = True
        continue
    png(os.path.join(out, n + ".png"), colour(n), square)
