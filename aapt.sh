#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: unpacks the support library's AARs (copied to
# target/aars) for javac and the tests, and has Debian's aapt make R and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
rm -rf aar test-libs gen && mkdir -p aar test-libs gen classes
res=() packages=()
for f in aars/compile/*.aar; do
	d=aar/$(basename "$f" .aar)
	unzip -qo "$f" -d "$d"
	unzip -qo "$d/classes.jar" -d classes
	if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
for f in aars/test/*.aar; do
	d=aar/$(basename "$f" .aar)
	unzip -qo "$f" classes.jar -d "$d"
	unzip -qo "$d/classes.jar" -d test-libs
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J gen -F resources.ap_
