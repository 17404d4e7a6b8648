#!/usr/bin/env bash
# One command from a clean checkout: installs the Debian tools, fetches the Vico AARs, builds and
# runs the tests.   bash build.sh   (extra args go to mvn)
set -euo pipefail
cd "$(dirname "$0")"
bash tools/setup-debian.sh
# Vico's POM imports a BOM that is not served: inside a project Maven refuses the artifact, so it is
# fetched alone, outside the project (pom.xml copies it from the local repository).
for a in core compose; do
  (cd / && mvn -B -ntp -q dependency:get -Dartifact=com.patrykandpatrick.vico:$a:1.15.0:aar -Dtransitive=false)
done
exec mvn -B -ntp test "$@"
