#!/usr/bin/env python3
"""Writes the output of `../shared/gaps --excludes` into pom.xml's compiler excludes."""
import re, subprocess, sys
out = subprocess.run(["../shared/gaps", "--excludes"], capture_output=True, text=True, check=True).stdout.split()
files = [f[len("src/main/java/"):] for f in out if f.startswith("src/main/java/")]
p = open("pom.xml").read()
body = "".join("            <exclude>%s</exclude>\n" % f.replace("$", "?") for f in files)  # Maven reads "$$" as "$"
p = re.sub(r"(<!-- EXCLUDES[^\n]*-->\n).*?(          </excludes>)", lambda m: m.group(1) + body + m.group(2), p, flags=re.S)
open("pom.xml", "w").write(p)
print("excludes: %d files" % len(files))
